/*
 * Exposes typed, final references to the twenty-one views of expire_about_layout, plus static
 * inflate and bind entry points for that layout. Among the views are a SwipeRefreshLayout, the
 * app's NewPayPowerfulRecyclerView and three ClearEditText fields. The constructor passes the
 * component, root and observed-field count to ViewDataBinding, then only stores the views handed
 * over by a subclass. Each overload without a component supplies DataBindingUtil's default one and
 * forwards to a deprecated twin, which calls ViewDataBinding with R.layout.expire_about_layout and
 * casts the result.
 */
package com.brinenor.aenterprise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.view.ClearEditText;
import com.brinenor.aenterprise.view.NewPayPowerfulRecyclerView;

public abstract class ExpireAboutLayoutBinding extends ViewDataBinding {
  /**
   * The six Button fields come first; like every field here, each is set once in the constructor
   * and never reassigned.
   */
  @NonNull
  public final Button btn;

  @NonNull
  public final Button btnCdDelete;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEvidenceBack;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final Button btnXufei;

  @NonNull
  public final CheckBox checkSelect;

  @NonNull
  public final ImageView imag;

  @NonNull
  public final ImageView imageback;

  /**
   * Typed as the app's NewPayPowerfulRecyclerView, so that class's own methods are reachable
   * without a cast.
   */
  @NonNull
  public final NewPayPowerfulRecyclerView recyclerView;

  /**
   * refreshLayout is the androidx SwipeRefreshLayout, while tvPullDownRefresh further down is a
   * plain TextView.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout relCz;

  @NonNull
  public final RelativeLayout relNoData;

  @NonNull
  public final ClearEditText searchDec;

  @NonNull
  public final ClearEditText searchNo;

  @NonNull
  public final ClearEditText searchUname;

  /**
   * searchedit is typed as a RelativeLayout, unlike the three ClearEditText fields before it.
   */
  @NonNull
  public final RelativeLayout searchedit;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvPullDownRefresh;

  @NonNull
  public final TextView tvStartDate;

  /**
   * A subclass must pass the twenty-one views in this parameter order. A swapped pair of different
   * types fails a cast in the subclass, while a swapped pair of the same type silently lands the
   * views in the wrong fields.
   */
  protected ExpireAboutLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btn, Button btnCdDelete, Button btnDelete, Button btnEvidenceBack, Button btnSearch,
      Button btnXufei, CheckBox checkSelect, ImageView imag, ImageView imageback,
      NewPayPowerfulRecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
      RelativeLayout relCz, RelativeLayout relNoData, ClearEditText searchDec,
      ClearEditText searchNo, ClearEditText searchUname, RelativeLayout searchedit, TextView title,
      TextView tvEndDate, TextView tvPullDownRefresh, TextView tvStartDate) {
    // Runs first so ViewDataBinding holds the component, root and local field count before any
    // view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btn = btn;
    this.btnCdDelete = btnCdDelete;
    this.btnDelete = btnDelete;
    this.btnEvidenceBack = btnEvidenceBack;
    this.btnSearch = btnSearch;
    this.btnXufei = btnXufei;
    this.checkSelect = checkSelect;
    this.imag = imag;
    this.imageback = imageback;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.relCz = relCz;
    this.relNoData = relNoData;
    this.searchDec = searchDec;
    this.searchNo = searchNo;
    this.searchUname = searchUname;
    this.searchedit = searchedit;
    this.title = title;
    this.tvEndDate = tvEndDate;
    this.tvPullDownRefresh = tvPullDownRefresh;
    this.tvStartDate = tvStartDate;
  }

  /**
   * Keeps the caller's parent and attachToRoot choice and adds DataBindingUtil's default
   * component.
   */
  @NonNull
  public static ExpireAboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExpireAboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the binding made for R.layout.expire_about_layout being an
    // ExpireAboutLayoutBinding.
    return (ExpireAboutLayoutBinding)ViewDataBinding.<ExpireAboutLayoutBinding>inflateInternal(inflater, R.layout.expire_about_layout, root, attachToRoot, component);
  }

  /**
   * Passes no parent and false, so the returned root is not attached anywhere.
   */
  @NonNull
  public static ExpireAboutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExpireAboutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ExpireAboutLayoutBinding)ViewDataBinding.<ExpireAboutLayoutBinding>inflateInternal(inflater, R.layout.expire_about_layout, null, false, component);
  }

  /**
   * For a view already inflated from expire_about_layout; the layout id lets ViewDataBinding match
   * the view to this layout.
   */
  @NonNull
  public static ExpireAboutLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExpireAboutLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ExpireAboutLayoutBinding)bind(component, view, R.layout.expire_about_layout);
  }
}
