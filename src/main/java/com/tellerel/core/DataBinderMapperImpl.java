/*
 * Maps layout resource ids to the constructors of their data-binding classes for the Data Binding
 * library. A static table, filled once when the class loads, is the only state. getDataBinder
 * looks a layout id up and builds the binding on the given root view. getLayoutId turns a root's
 * tag back into a layout id by looking up the resource name, and answers 0 when the tag is
 * malformed or the layout is not in the table. Neither getDataBinder passes the
 * DataBindingComponent on to the bindings it builds.
 */
package com.tellerel.core;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellerel.core.databinding.*;

/**
 * This module's layouts and their bindings. A bound layout's root carries the tag "layout/NAME_0",
 * from which getLayoutId finds the layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Each table entry is a constructor reference of a binding class, taking the layout's root view.
   */
  interface Factory {
    ViewDataBinding create(View root);
  }

  /**
   * Keyed by int layout id without boxing; get answers null for an id that was never put. Written
   * only in the static block below, then only read.
   */
  private static final SparseArray<Factory> BINDINGS = new SparseArray<>();

  static {
    // Order does not matter, but a second put with the same layout id would replace the first. A
    // layout left out of this block gets no binding: getDataBinder answers null and getLayoutId
    // answers 0.
    BINDINGS.put(R.layout.key_game_layout, KeyGameLayoutBindingImpl::new);
    BINDINGS.put(R.layout.view_key_game, ViewKeyGameBindingImpl::new);
    BINDINGS.put(R.layout.classify_item, ClassifyItemBindingImpl::new);
    BINDINGS.put(R.layout.game_item, GameItemBindingImpl::new);
    BINDINGS.put(R.layout.foot, FootBindingImpl::new);
    BINDINGS.put(R.layout.empty, EmptyBindingImpl::new);
    BINDINGS.put(R.layout.item_default, DefaultBindingImpl::new);
    BINDINGS.put(R.layout.permission_tips, PermissionTipsBindingImpl::new);
    BINDINGS.put(R.layout.view_permission_description_popup, PermissionPopupBindingImpl::new);
    BINDINGS.put(R.layout.act_bind_phone_chanage, ActBindPhoneChangeBindingImpl::new);
    BINDINGS.put(R.layout.act_bind_pwd_chanage, ActBindPwdChangeBindingImpl::new);
    BINDINGS.put(R.layout.phone_code, PhoneCodeBindingImpl::new);
    BINDINGS.put(R.layout.code_item, CodeItemBindingImpl::new);
    BINDINGS.put(R.layout.activity_daily_task, ActivityDailyTaskBindingImpl::new);
    BINDINGS.put(R.layout.item_daily, ItemDailyBindingImpl::new);
    BINDINGS.put(R.layout.activity_game_play, ActivityGamePlayBindingImpl::new);
    BINDINGS.put(R.layout.item_gametask, ItemGametaskBindingImpl::new);
    BINDINGS.put(R.layout.act_integral_mall, ActIntegralMallBindingImpl::new);
    BINDINGS.put(R.layout.item_download_manager, ItemDownloadManagerBindingImpl::new);
    BINDINGS.put(R.layout.float_ball, FloatBallBindingImpl::new);
    BINDINGS.put(R.layout.float_tip, TipBindingImpl::new);
    BINDINGS.put(R.layout.layout_global_float_view, GlobalFloatViewBindingImpl::new);
    BINDINGS.put(R.layout.activity_download_window_permission, ActivityDownloadWindowPermissionBindingImpl::new);
    BINDINGS.put(R.layout.view_load_recycler_view, LoadRecyclerViewBindingImpl::new);
    BINDINGS.put(R.layout.view_custom_recycler_header, CustomRecyclerHeaderBindingImpl::new);
    BINDINGS.put(R.layout.view_custom_recycler_footer, CustomRecyclerFooterBindingImpl::new);
    BINDINGS.put(R.layout.fragment_game_info_banner, FragmentGameInfoBannerBindingImpl::new);
    BINDINGS.put(R.layout.fragment_game_info_comment, FragmentGameInfoCommentBindingImpl::new);
    BINDINGS.put(R.layout.act_comment_detail, ActCommentDetailBindingImpl::new);
    BINDINGS.put(R.layout.comment_detail_body, CommentDetailBodyBindingImpl::new);
    BINDINGS.put(R.layout.comment_images, CommentImagesBindingImpl::new);
    BINDINGS.put(R.layout.comment_detail_bottom_bar, CommentDetailBottomBarBindingImpl::new);
    BINDINGS.put(R.layout.item_comment, ItemCommentBindingImpl::new);
    BINDINGS.put(R.layout.item_comment_images, ItemCommentImagesBindingImpl::new);
    BINDINGS.put(R.layout.item_comment_reply, ItemCommentReplyBindingImpl::new);
    BINDINGS.put(R.layout.comment_reply, CommentReplyBindingImpl::new);
    BINDINGS.put(R.layout.item_image, ItemImageBindingImpl::new);
    BINDINGS.put(R.layout.item_content, ItemContentBindingImpl::new);
    BINDINGS.put(R.layout.item_empty, ItemEmptyBindingImpl::new);
    BINDINGS.put(R.layout.tag, TagBindingImpl::new);
    BINDINGS.put(R.layout.recommended_game_item, RecommendedGameItemBindingImpl::new);
    BINDINGS.put(R.layout.activity_common_web, ActivityCommonWebBindingImpl::new);
    BINDINGS.put(R.layout.activity_web, ActivityWebBindingImpl::new);
    BINDINGS.put(R.layout.layout_title, LayoutTitleBindingImpl::new);
    BINDINGS.put(R.layout.dialog_web, DialogWebBindingImpl::new);
    BINDINGS.put(R.layout.rank_item, RankItemBindingImpl::new);
    BINDINGS.put(R.layout.renqi_item, RenqiItemBindingImpl::new);
    BINDINGS.put(R.layout.login, LoginBindingImpl::new);
    BINDINGS.put(R.layout.mini_game, MiniGameBindingImpl::new);
    BINDINGS.put(R.layout.mini_game_card, MiniGameCardBindingImpl::new);
    BINDINGS.put(R.layout.mini_game_item, MiniGameItemBindingImpl::new);
    BINDINGS.put(R.layout.mini_game_select_item, MiniGameSelectItemBindingImpl::new);
    BINDINGS.put(R.layout.numbered_mini_game, NumberedMiniGameBindingImpl::new);
    BINDINGS.put(R.layout.item_mini_game, ItemMiniGameBindingImpl::new);
    BINDINGS.put(R.layout.rank_mini_game, RankMiniGameBindingImpl::new);
    // mini_game_list and fragment_mini_game_list share one binding class, so that class is built
    // on either root; mini_game_history is bound by a different one.
    BINDINGS.put(R.layout.mini_game_list, MiniGameListBindingImpl::new);
    BINDINGS.put(R.layout.fragment_mini_game_list, MiniGameListBindingImpl::new);
    BINDINGS.put(R.layout.mini_game_history, MiniGameListBinding2Impl::new);
    BINDINGS.put(R.layout.mini_game_tab, MiniGameTabBindingImpl::new);
    BINDINGS.put(R.layout.view_right_end_scrollable, RightEndScrollableBindingImpl::new);
    BINDINGS.put(R.layout.layout_custom_tab_view, CustomTabBindingImpl::new);
    BINDINGS.put(R.layout.act_more_mini_game, ActivityMoreMiniGameBindingImpl::new);
    BINDINGS.put(R.layout.banner, BannerBindingImpl::new);
    BINDINGS.put(R.layout.function_row, FunctionRowBindingImpl::new);
    BINDINGS.put(R.layout.nav_item, NavItemBindingImpl::new);
    BINDINGS.put(R.layout.advert, AdvertBindingImpl::new);
    BINDINGS.put(R.layout.hot_sort, HotSortBindingImpl::new);
    BINDINGS.put(R.layout.category, CategoryBindingImpl::new);
    BINDINGS.put(R.layout.collection_game, CollectionGameBindingImpl::new);
    BINDINGS.put(R.layout.game_collection_header, GameCollectionHeaderBindingImpl::new);
    BINDINGS.put(R.layout.game_collection_body, GameCollectionBodyBindingImpl::new);
    BINDINGS.put(R.layout.home_game_collect_body, HomeGameCollectBodyBindingImpl::new);
    BINDINGS.put(R.layout.text_item, TextItemBindingImpl::new);
    BINDINGS.put(R.layout.act_hidden, ActHiddenBindingImpl::new);
    BINDINGS.put(R.layout.item_main_sort_title, ItemMainSortTitleBindingImpl::new);
    BINDINGS.put(R.layout.fragment_search_result, FragmentSearchResultBindingImpl::new);
    BINDINGS.put(R.layout.fragment_default_search, FragmentDefaultSearchBindingImpl::new);
    BINDINGS.put(R.layout.history_item, HistoryItemBindingImpl::new);
    BINDINGS.put(R.layout.tag_item, TagItemBindingImpl::new);
    BINDINGS.put(R.layout.item_search_type, ItemSearchTypeBindingImpl::new);
    BINDINGS.put(R.layout.search_hot_module_item, SearchHotModuleItemBindingImpl::new);
    BINDINGS.put(R.layout.item_game_recommend, ItemGameRecommendBindingImpl::new);
    BINDINGS.put(R.layout.item_game_search, SearchGameItemBindingImpl::new);
    BINDINGS.put(R.layout.save_money_card, SaveMoneyCardBindingImpl::new);
    BINDINGS.put(R.layout.fragment_mine_body, FragmentMineBodyBindingImpl::new);
    BINDINGS.put(R.layout.item_downloading_game, ItemDownloadingGameBindingImpl::new);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id gives null rather than an exception.
    Factory factory = BINDINGS.get(layoutId);
    return factory == null ? null : factory.create(view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Only the first of several roots is bound; a null or empty array gives null.
    return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // The tag must have the form "layout/NAME_0"; a null tag, another prefix or another suffix
    // gives 0, meaning no layout.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    // Drops the seven-character prefix and the two-character "_0" suffix: "layout/game_item_0"
    // becomes "game_item".
    String name = tag.substring("layout/".length(), tag.length() - 2);
    MyApplication app = MyApplication.INSTANCE;
    // Resolves the name among this package's layouts at run time; getIdentifier answers 0 when no
    // layout has that name. Needs MyApplication.onCreate to have set INSTANCE first.
    int layoutId = app.getResources().getIdentifier(name, "layout", app.getPackageName());
    // Also gives 0 for a real layout that has no entry in the table, including a name
    // getIdentifier did not find, since 0 is never a key here.
    return BINDINGS.get(layoutId) == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Answers null for every id; this mapper keeps no BR field names.
    return null;
  }
}
