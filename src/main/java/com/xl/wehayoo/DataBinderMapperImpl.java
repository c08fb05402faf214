/*
 * Answers data binding's lookups for this module: which binding class belongs to a layout, which
 * layout a tag names, and the name for a numeric binding id. Its own layout tables are created
 * empty, so both getDataBinder forms return null and getLayoutId returns 0. collectDependencies
 * hands back three other modules' mappers, which the data binding runtime can also consult. Id
 * names come from one static table that is filled once.
 */
package com.xl.wehayoo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * A nonzero value for a layout id means that layout needs its root view tagged. The table is
   * created empty, so every lookup returns the SparseIntArray default of 0.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below, and they are returned in the order
    // they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.tellerel.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 70 give null, because SparseArray.get returns null for a key that was never
    // stored.
    return NameLookup.idNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A missing key yields 0, which skips the tag check. With the empty table, any layoutId gives
    // 0 and control falls through to return null.
    int localizedLayoutId = tagRequiredIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = tagRequiredIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, as in the single-view form above.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = KeyIdLookup.keyIds.get(tag);
    // Unboxing happens only after the null test, so a missing key gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * This holder is initialized by the JVM on first access, so keyIds is built at the first
   * getLayoutId call with a non-null tag.
   */
  private static class KeyIdLookup {
    final static HashMap<String, Integer> keyIds = new HashMap<String, Integer>(0);
  }

  private static class NameLookup {
    /**
     * Keys 0 to 70 are contiguous and match the initial capacity of 71, so the array never grows.
     * Each key is paired with the name that convertBrIdToString returns for it.
     */
    final static SparseArray<String> idNames = new SparseArray<String>(71);

    static {
      idNames.put(0, "_all");
      idNames.put(1, "changeColorStatus");
      idNames.put(2, "commentVo");
      idNames.put(3, "content");
      idNames.put(4, "d");
      idNames.put(5, "data");
      idNames.put(6, "dataBean");
      idNames.put(7, "dialogType");
      idNames.put(8, "dollar");
      idNames.put(9, "downLoadTime");
      idNames.put(10, "downingStatus");
      idNames.put(11, "downloadBean");
      idNames.put(12, "downloadString");
      idNames.put(13, "gameData");
      idNames.put(14, "gameEvent");
      idNames.put(15, "gameIconUrl");
      idNames.put(16, "gameId");
      idNames.put(17, "gameInfo");
      idNames.put(18, "imageUrl");
      idNames.put(19, "isAudio");
      idNames.put(20, "isFloatLeft");
      idNames.put(21, "isHotPlay");
      idNames.put(22, "isLogin");
      idNames.put(23, "isMiniGameHot");
      idNames.put(24, "isPhoto");
      idNames.put(25, "isSelected");
      idNames.put(26, "isSign");
      idNames.put(27, "isStorage");
      idNames.put(28, "launchImg");
      idNames.put(29, "loading");
      idNames.put(30, "miniGameData");
      idNames.put(31, "miniGameVo");
      idNames.put(32, "moduleName");
      idNames.put(33, "navData");
      idNames.put(34, "networkError");
      idNames.put(35, "newGameType");
      idNames.put(36, "normalTips");
      idNames.put(37, "normalTipsBackground");
      idNames.put(38, "normalTipsColor");
      idNames.put(39, "openSaveCard");
      idNames.put(40, "p");
      idNames.put(41, "picVisibility");
      idNames.put(42, "rankGameVo01");
      idNames.put(43, "rankGameVo02");
      idNames.put(44, "rankGameVo03");
      idNames.put(45, "rankNum");
      idNames.put(46, "redPointVisible");
      idNames.put(47, "select");
      idNames.put(48, "selected");
      idNames.put(49, "show");
      idNames.put(50, "showLine1");
      idNames.put(51, "showLine2");
      idNames.put(52, "showTopSpace");
      idNames.put(53, "sortNum");
      idNames.put(54, "sortTitle");
      idNames.put(55, "speed");
      idNames.put(56, "text");
      idNames.put(57, "title");
      idNames.put(58, "tvString");
      idNames.put(59, "tvTitle");
      idNames.put(60, "typeName");
      idNames.put(61, "userIcon");
      idNames.put(62, "userId");
      idNames.put(63, "userInfo");
      idNames.put(64, "userName");
      idNames.put(65, "videoAndPicVisibility");
      idNames.put(66, "videoVisibility");
      idNames.put(67, "vm");
      idNames.put(68, "voucher");
      idNames.put(69, "welfareTips");
      idNames.put(70, "wifiStatus");
    }
  }
}
