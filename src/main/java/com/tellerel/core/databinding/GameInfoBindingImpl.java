package com.tellerel.core.databinding;

import android.view.View;

import com.bumptech.glide.Glide;
import com.tellerel.core.beans.Renqi;

public class GameInfoBindingImpl extends GameInfoBinding {

  public GameInfoBindingImpl(View root) {
    super(root);
  }

  @Override
  public void setBean(Renqi bean) {
    mBean = bean;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    Renqi bean = mBean;
    if (bean == null) {
      return;
    }
    name.setText(bean.getName());
    tag.setText(bean.getTags() == null ? "" : bean.getTags().firstTagsName());
    point.setText(bean.getPoint());
    number.setText(bean.getNumber());
    if (!bean.getIcon().isEmpty()) {
      Glide.with(icon).load(bean.getIcon()).into(icon);
    }
  }
}
