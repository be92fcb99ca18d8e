/*
 * Abstract list fragment that fetches a response string from getServiceData, converts it with
 * RxUtils into either a list of mClass or a page object of mPageClass, and shows the items in a
 * RecyclerView inside a SmartRefreshLayout. init runs once, on view creation or on first
 * visibility depending on isNeedLazyLoad; it builds the adapter and must run before any load,
 * because the loaders use mAdapter and loadMoreModule. A load then flows swipeRefreshData ->
 * refreshData (login gate) -> startLoad, which picks one of four loaders from isOpenLoadMore and
 * whether mPageClass is null. mCurrentPage is shared by all loaders and decides whether a result
 * replaces the list or is appended. Empty, error and not-logged-in states are shown through lazily
 * inflated ViewStubs.
 */
package com.melmezo.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.BaseUpFetchModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melmezo.core.App;
import com.melmezo.core.CustomLoadMoreView;
import com.melmezo.core.R;
import com.melmezo.core.base.adapter.BaseLoadMoreAdapter;
import com.melmezo.core.base.adapter.BaseLoadMoreDelegateMultiAdapter;
import com.melmezo.core.http.ApiException;
import com.melmezo.core.utils.NetworkUtils;
import com.melmezo.core.utils.RxUtils;
import com.melmezo.core.utils.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * T is the item type bound by initHolder; P is the optional page wrapper type, unwrapped into
 * items by getData.
 */
public abstract class BaseListFragment<T, P> extends BaseLazyFragment {

    protected RecyclerView mRecyclerView;
    private ViewStub emptyViewStub;
    private ViewStub errorViewStub;

    private View errorView;
    private View emptyView;
    protected List<T> mData;
    /**
     * One-based page index. Load-more raises it before the request, a failed later page lowers it
     * again, and every pull-to-refresh resets it to 1.
     */
    protected int mCurrentPage = 1;
    /**
     * Read only by loadMoreDataPageModel: a later page shorter than this ends load-more.
     */
    protected int mPageSize = 10;
    private SmartRefreshLayout smartRefreshLayout;
    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    private LoadingDialog loadingDialog;

    /**
     * Only loadDataWithModel sets and disposes this, so only that loader cancels its own earlier
     * request.
     */
    private Disposable lastDisposable;
    /**
     * Used only when mPageClass is null; the subclass must set it before the first load so the
     * response can be converted to a list.
     */
    protected Class<T> mClass;
    /**
     * Read once in init, so a subclass must change it before init runs for the change to take
     * effect.
     */
    protected int mPreLoadNum = 5;
    /**
     * A null value selects the list-based loaders. A non-null value selects the page-based
     * loaders, which also need getData to be overridden.
     */
    protected Class<P> mPageClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is discarded; this fragment always uses its own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_recycler_layout, container, false);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        emptyViewStub = rootView.findViewById(R.id.emptyViewStub);
        errorViewStub = rootView.findViewById(R.id.errorViewStub);
        LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);
        // The background is applied only while the fragment has a context.
        if (getContext() != null) {
            linearLayout.setBackgroundColor(initBackgroundColor());
        }
        // Looked up whatever isEnableOverScroll says: startRefreshView, endRefreshView,
        // setRefreshViewEnable and isRefreshing all use it. Only its set-up below is gated.
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        if (isEnableOverScroll()) {
            smartRefreshLayout.setEnablePureScrollMode(false);
            smartRefreshLayout.setEnableRefresh(isOpenRefresh());
            // Paging is handled by the adapter's load-more module, so the layout's own footer
            // load-more is kept off.
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setHeaderHeight(70.0f);
            smartRefreshLayout.setHeaderMaxDragRate(1.0f);
            smartRefreshLayout.setEnableOverScrollBounce(true);
            smartRefreshLayout.setDragRate(1.0f);
            smartRefreshLayout.setHeaderTriggerRate(0.5f);
            // requireNonNull throws if the fragment has no context at this point.
            smartRefreshLayout.setRefreshFooter(new ClassicsFooter(Objects.requireNonNull(getContext())));
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A pull gesture always restarts from page 1 through the same path as the
                    // first load.
                    swipeRefreshData();
                }
            });
        }
        return rootView;
    }

    protected int initBackgroundColor() {
        return ContextCompat.getColor(App.getContext(), R.color.white);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Exactly one of this method and onFragmentFirstVisible performs init plus the first load,
        // decided by isNeedLazyLoad.
        if (!isNeedLazyLoad()) {
            init();
            swipeRefreshData();
        }
    }

    private void startRefreshView() {
        // Only the header animation is started here; callers start the actual request themselves.
        smartRefreshLayout.autoRefreshAnimationOnly();
    }

    /**
     * Builds the adapter and wires the RecyclerView once. getBundle is called first so the
     * subclass can read its arguments before any of the other hooks below run.
     */
    private void init() {
        mData = new ArrayList<>();
        getBundle(getArguments());
        // The multi-type path takes its layouts from registerItemType, so initItemLayout is only
        // used by the single-type adapter.
        if (enableMultiAdapter()) {
            mAdapter = new MultiItemAdapter();
        } else {
            mAdapter = new BaseLoadMoreAdapter<T, BaseViewHolder>(initItemLayout(), mData) {
                @Override
                protected void convert(BaseViewHolder holder, T item) {
                    initHolder(holder, item);
                }
            };
        }

        // Kept in a field because the loaders, the load-more listener and setLoadMoreViewEnable
        // all use it after init.
        loadMoreModule = mAdapter.getLoadMoreModule();
        loadMoreModule.setLoadMoreView(new CustomLoadMoreView(getNoMoreText()));
        BaseUpFetchModule upFetchModule = mAdapter.getUpFetchModule();
        loadMoreModule.setPreLoadNumber(mPreLoadNum);
        if (isVerticalLayout()) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), gridLayoutSpan()));
        }
        // addHeaderView is called twice, so it must return usable views on each call; only the
        // views from the second call are added. Each view is inserted at index 0, so for a list
        // [A, B], B ends up above A.
        if (addHeaderView(mRecyclerView) != null) {
            for (View view : addHeaderView(mRecyclerView)) {
                mAdapter.addHeaderView(view, 0);
            }

        }
        // addItemDecoration is likewise called twice, and the second result is the one added.
        if (addItemDecoration() != null) {
            mRecyclerView.addItemDecoration(addItemDecoration());
        }
        initRecyclerView(mRecyclerView);
        // Change animations are turned off so items refreshed in place do not cross-fade.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Runs before setAdapter, so child-click ids are registered before any holder is bound.
        addOnItemClickViews(mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        initView();
        if (onItemClick() != null) {
            mAdapter.setOnItemClickListener(onItemClick());
        }
        if (onItemChildClick() != null) {
            mAdapter.setOnItemChildClickListener(onItemChildClick());
        }
        if (onLongClick() != null) {
            mAdapter.setOnItemLongClickListener(onLongClick());
        }
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        if (isOpenLoadMore()) {
            // The page is raised before the loader runs, so the loader requests the new page. When
            // offline, the module is marked failed and the page is left unchanged.
            loadMoreModule.setOnLoadMoreListener(() -> {
                if (NetworkUtils.isConnected()) {
                    mCurrentPage++;
                    if (mPageClass == null) {
                        loadMoreDataPage();
                    } else {
                        loadMoreDataPageModel();
                    }
                } else {
                    loadMoreModule.loadMoreFail();
                    ToastUtils.showShort("无网络连接");
                }
            });
        }
        if (isUpFetchEnable()) {
            // Up-fetch steps back one page and reloads it through refreshPageData, which replaces
            // the list rather than prepending to it. It does nothing on page 1 or when offline.
            // For example, from page 3 it loads page 2.
            upFetchModule.setOnUpFetchListener(() -> {
                if (NetworkUtils.isConnected()) {
                    if (mCurrentPage == 1) return;
                    mCurrentPage = mCurrentPage - 1;
                    refreshPageData(mCurrentPage);
                }
            });
        }
        // Self-test hook, called after all wiring is done.
        test();
    }

    private BaseLoadMoreModule loadMoreModule;

    /**
     * Default type for every item; MultiItemAdapter calls this for each position.
     */
    protected int initItemType(T t) {
        return 0;
    }

    /**
     * 是否启用多布局
     *
     * @return false
     */
    protected boolean enableMultiAdapter() {
        return false;
    }

    /**
     * 自测
     */
    protected void test() {
    }

    ;


    private void enableLoadMore(boolean enable) {
        loadMoreModule.setEnableLoadMore(enable);
    }

    private void enableRefresh(boolean enable) {

    }

    /**
     * When true, swipeRefreshData plays only the header animation and sends no request.
     */
    protected boolean isNeedTest() {
        return false;
    }


    /**
     * Finishes the header after a 300 ms delay and passes isSuccess through to it.
     */
    private void endRefreshView(boolean isSuccess, String errorMessage) {
        smartRefreshLayout.finishRefresh(300, isSuccess, false);
    }

    private void endRefreshView(boolean isSuccess) {
        smartRefreshLayout.finishRefresh(300, true, false);
    }

    private void initView() {

    }

    /**
     * Loads the whole list in one request, without paging. It is used when load-more is off and
     * mPageClass is null, and by refreshPageData.
     */
    private void loadData() {
        // The chain converts the string to a list, applies the scheduler helper, then binds the
        // subscription to this fragment's lifecycle.
        getServiceData()
                .compose(RxUtils.rxTranslate2List(mClass))
                .compose(RxUtils.rxSchedulerHelper())
                .as(RxUtils.bindLifecycleOwner(this))
                .subscribe(new BaseObserver<List<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        startRefreshView();
                    }

                    @Override
                    public void onNext(List<T> list) {
                        super.onNext(list);
                        // A null or empty result shows the empty view, which also clears the
                        // adapter.
                        if (list == null || list.size() == 0) {
                            setEmptyView();
                        } else {
                            doSomethingWithData(list);
                            if (isUseDiffUtil()) {
                                mAdapter.setDiffNewData(list);
                            } else {
                                mAdapter.setList(list);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // onLoadComplete is called only from onComplete, so it does not run after
                        // an error.
                        endRefreshView(true);
                        onLoadComplete();
                    }

                    @Override
                    public void onError(ApiException e) {
                        endRefreshView(false, e.getMessage());
                        setErrorView(e.getMessage());
                    }
                });
    }

    /**
     * The previous request is disposed first, so a slower earlier response cannot overwrite the
     * data from a newer one, for example when up-fetch fires several times.
     */
    private void loadDataWithModel() {
        if (lastDisposable != null && !lastDisposable.isDisposed()) {
            lastDisposable.dispose();
        }
        getServiceData()
                .compose(RxUtils.rxTranslate2Bean(mPageClass))
                .compose(RxUtils.rxSchedulerHelper())
                .as(RxUtils.bindLifecycleOwner(this))
                .subscribe(new BaseObserver<P>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        lastDisposable = d;
                        startRefreshView();
                    }

                    @Override
                    public void onNext(P page) {
                        super.onNext(page);
                        // With the default getData, the page yields null and the empty view is
                        // shown.
                        List<T> list = getData(page);
                        if (list == null || list.size() == 0) {
                            setEmptyView();
                        } else {
                            doSomethingWithData(list);
                            if (isUseDiffUtil()) {
                                mAdapter.setDiffNewData(list);
                            } else {
                                mAdapter.setNewData(list);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        endRefreshView(true);
                        onLoadComplete();
                    }

                    @Override
                    public void onError(ApiException e) {
                        endRefreshView(false, e.getMessage());
                        setErrorView(e.getMessage());
                    }
                });
    }

    /**
     * Paged loader for item lists. onSubscribe blocks the opposite gesture: a page-1 refresh
     * disables load-more, and a later page disables pull-to-refresh. onComplete and onError
     * re-enable both.
     */
    private void loadMoreDataPage() {
        getServiceData()
                .compose(RxUtils.rxTranslate2List(mClass))
                .compose(RxUtils.rxSchedulerHelper())
                .as(RxUtils.bindLifecycleOwner(this))
                .subscribe(new BaseObserver<List<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mCurrentPage == 1) {
                            setLoadMoreViewEnable(false);
                        } else {
                            setRefreshViewEnable(false);
                        }
                    }

                    @Override
                    public void onNext(List<T> list) {
                        super.onNext(list);
                        doSomethingWithData(list);
                        // Page 1 replaces the list; later pages are appended.
                        if (mCurrentPage == 1) {
                            if (list == null || list.size() == 0) {
                                mAdapter.setNewData(null);
                                setEmptyView();
                            } else {
                                if (isUseDiffUtil()) {
                                    mAdapter.setDiffNewData(list);
                                } else {
                                    mAdapter.setList(list);
                                }
                            }
                        } else {
                            mAdapter.addData(list);
                            // Here the end is detected only by an empty page. A short page, such
                            // as 7 items, still calls loadMoreComplete, and the next request that
                            // returns nothing ends it.
                            if (list.size() == 0) {
                                loadMoreModule.loadMoreEnd();
                            } else {
                                loadMoreModule.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Only a page-1 load started the header, so only page 1 finishes it.
                        if (mCurrentPage == 1) {
                            endRefreshView(true);
                        }
                        setLoadMoreViewEnable(true);
                        setRefreshViewEnable(true);
                        onLoadComplete();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A failed later page rolls the counter back. If page 3 fails,
                        // mCurrentPage returns to 2, and the next load-more asks for page 3 again.
                        if (mCurrentPage == 1) {
                            setErrorView(e.getMessage());
                            endRefreshView(false, e.getMessage());
                        } else {
                            ToastUtils.showShort("加载失败");
                            loadMoreModule.loadMoreFail();
                            mCurrentPage--;
                        }
                        setLoadMoreViewEnable(true);
                        setRefreshViewEnable(true);
                    }
                });
    }

    private void setLoadMoreViewEnable(boolean isEnable) {
        loadMoreModule.setEnableLoadMore(isEnable);
    }

    /**
     * The AND with isOpenRefresh keeps re-enabling from turning pull-to-refresh on for subclasses
     * that disabled it.
     */
    private void setRefreshViewEnable(boolean isEnable) {
        smartRefreshLayout.setEnableRefresh(isEnable && isOpenRefresh());
    }

    /**
     * Paged loader for page objects. getData and doSomethingWithData run inside map, before the
     * scheduler helper is applied, and the items are copied into a new ArrayList.
     */
    private void loadMoreDataPageModel() {
        getServiceData()
                .compose(RxUtils.rxTranslate2Bean(mPageClass))
                .map(new Function<P, ArrayList<T>>() {
                    @Override
                    public ArrayList<T> apply(P page) throws Exception {
                        List<T> data = getData(page);
                        doSomethingWithData(data);
                        return new ArrayList<>(data);
                    }
                })
                .compose(RxUtils.rxSchedulerHelper())
                .as(RxUtils.bindLifecycleOwner(this))
                .subscribe(new BaseObserver<ArrayList<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mCurrentPage == 1) {
                            setLoadMoreViewEnable(false);
                        } else {
                            setRefreshViewEnable(false);
                        }
                    }

                    @Override
                    public void onNext(ArrayList<T> list) {
                        super.onNext(list);
                        if (mCurrentPage == 1) {
                            if (list == null || list.size() == 0) {
                                mAdapter.setNewData(null);
                                setEmptyView();
                            } else {
                                if (isUseDiffUtil()) {
                                    mAdapter.setDiffNewData(list);
                                } else {
                                    mAdapter.setList(list);
                                }
                            }
                        } else {
                            if (list != null) {
                                mAdapter.addData(list);
                                // A page shorter than mPageSize ends load-more. With mPageSize 10,
                                // a page of 7 calls loadMoreEnd, and a page of 10 calls
                                // loadMoreComplete so another request can follow.
                                if (list.size() < mPageSize) {
                                    loadMoreModule.loadMoreEnd();
                                } else {
                                    loadMoreModule.loadMoreComplete();
                                }
                            } else {
                                // A null later page adds nothing and ends load-more.
                                mAdapter.addData(new ArrayList<>());
                                loadMoreModule.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mCurrentPage == 1) {
                            endRefreshView(true);
                        }
                        setLoadMoreViewEnable(true);
                        setRefreshViewEnable(true);
                        onLoadComplete();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Same rollback as loadMoreDataPage, so the failed page is retried on the
                        // next load-more.
                        if (mCurrentPage == 1) {
                            setErrorView(e.getMessage());
                            endRefreshView(false, e.getMessage());
                        } else {
                            ToastUtils.showShort("Load failed");
                            loadMoreModule.loadMoreFail();
                            mCurrentPage--;
                        }
                        setLoadMoreViewEnable(true);
                        setRefreshViewEnable(true);
                    }
                });
    }


    /**
     * 数据请求完成
     *
     * @param list
     */
    protected void onLoadDataComplete(List list) {
    }

    ;

    protected void onRequestLoadMoreComplete(List<T> list) {
    }

    /**
     * Passed to CustomLoadMoreView once in init as the text for the end-of-list state.
     */
    protected String getNoMoreText() {
        return "没有更多了";
    }

    /**
     * 初始化Holder
     *
     * @param holder
     */
    protected abstract void initHolder(BaseViewHolder holder, T t);

    /**
     * 设置布局
     *
     * @return
     */
    protected abstract int initItemLayout();

    /**
     * 网络错误自定义
     *
     * @param tvContent
     * @param imageView
     */
    protected void initEmptyView(TextView tvContent, ImageView imageView) {
    }

    /**
     * 添加头部View
     *
     * @return
     */
    protected List<View> addHeaderView(RecyclerView recyclerView) {
        // Null means no headers are added.
        return null;
    }

    protected void onNoInternet() {
    }

    /**
     * 设置默认边距
     *
     * @return
     */
    protected RecyclerView.ItemDecoration addItemDecoration() {
        // Null means no decoration is added.
        return null;
    }

    /**
     * 初始化RecyclerView
     *
     * @param recyclerView
     */
    protected void initRecyclerView(RecyclerView recyclerView) {

    }


    /**
     * 获取Bundle
     *
     * @param bundle
     */
    protected abstract void getBundle(Bundle bundle);

    /**
     * 网络请求服务
     *
     * @return
     */

    protected abstract Observable<String> getServiceData();

    /**
     * 是否启用EventBus
     *
     * @return false
     */
    protected boolean enableEventBus() {
        return false;
    }

    /**
     * When false, the refresh layout set-up and the pull listener are skipped, so pulling never
     * calls swipeRefreshData.
     */
    protected boolean isEnableOverScroll() {
        return true;
    }

    /**
     * When true, init and the first load wait for onFragmentFirstVisible.
     */
    protected boolean isNeedLazyLoad() {
        return true;
    }

    /**
     * 是否需要登录
     *
     * @return
     */
    protected boolean isNeedLogin() {
        // When true, refreshData checks App.isLogin before loading and shows the login prompt
        // instead if not logged in.
        return false;
    }

    /***
     * 自定义无数据View
     * @param root
     * @return
     */
    protected View customEmptyView(ViewGroup root) {
        // Called twice, and only when the empty view is first inflated. A non-null result replaces
        // the default contents of the frame.
        return null;
    }

    /**
     * 允许下拉刷新
     *
     * @return
     */
    protected boolean isOpenRefresh() {
        // Read when the layout is set up and on every setRefreshViewEnable call.
        return true;
    }

    /**
     * 允许加载更多
     *
     * @return
     */
    protected boolean isOpenLoadMore() {
        // Chooses the paged loaders in startLoad and decides whether init installs the load-more
        // listener.
        return true;
    }

    protected void doNotLogin() {
    }


    /**
     * 允许往上滑动加载更多
     *
     * @return false
     */
    protected boolean isUpFetchEnable() {
        // Read once in init to decide whether the up-fetch listener is installed.
        return false;
    }

    /**
     * 下拉刷新
     */
    protected void onSwipeRefresh() {
    }

    /**
     * 线性布局还是网格布局
     */
    protected boolean isVerticalLayout() {
        return true;
    }

    protected int gridLayoutSpan() {
        return 2;
    }

    /**
     * The stub is inflated once and then reused. The text and the retry listener are set again on
     * each call, so the retry button always restarts from page 1 through startRefresh.
     */
    private void setErrorView(String errorText) {
        if (errorView == null) {
            //避免重复加载浪费资源
            errorView = errorViewStub.inflate();
        }
        TextView errorTextView = errorView.findViewById(R.id.empty_text);
        errorTextView.setText(String.format("加载失败:%s", errorText));
        TextView tryAgainView = errorView.findViewById(R.id.tvTryAgain);
        tryAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        tryAgainView.setText("点击重试");
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Shares the error view with setErrorView. The else branch wires the button again because
     * setErrorView may have pointed it at startRefresh; in both branches it ends up calling
     * doNotLogin.
     */
    private void setNotLoginError() {
        if (errorView == null) {
            //避免重复加载浪费资源
            errorView = errorViewStub.inflate();
            TextView tryAgainView = errorView.findViewById(R.id.tvTryAgain);
            tryAgainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doNotLogin();
                }
            });
            TextView tvEmpty = errorView.findViewById(R.id.empty_text);
            tvEmpty.setText("请先登录");
            tryAgainView.setText("去登录");
        } else {
            TextView errorTextView = errorView.findViewById(R.id.empty_text);
            errorTextView.setText(String.format("加载失败:%s", "没有登录"));
            TextView tryAgainView = errorView.findViewById(R.id.tvTryAgain);
            tryAgainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doNotLogin();
                }
            });
            TextView tvEmpty = errorView.findViewById(R.id.empty_text);
            tvEmpty.setText("请先登录");
            tryAgainView.setText("去登录");
        }

        errorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is cleared on every call, so no stale rows remain beneath the empty view. The
     * custom empty content is installed only on the first inflation.
     */
    protected void setEmptyView() {
        if (emptyView == null) {
            //避免重复加载浪费资源
            emptyView = emptyViewStub.inflate();
            FrameLayout frameLayout = emptyView.findViewById(R.id.frameLayout);
            if (customEmptyView(frameLayout) != null) {
                frameLayout.removeAllViews();
                frameLayout.addView(customEmptyView(frameLayout));
            }
        }
        mAdapter.setList(new ArrayList<>());
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * mAdapter is null until init runs, so calls made before the lazy first visibility are
     * ignored.
     */
    protected void startRefresh() {
        if (mAdapter == null) return;
        swipeRefreshData();
    }

    /**
     * Order: subclass hook, header animation, reset to page 1, then the request unless test mode
     * is on.
     */
    protected void swipeRefreshData() {
        onSwipeRefresh();
        startRefreshView();
        mCurrentPage = 1;
        if (!isNeedTest()) {
            refreshData();
        }
    }

    /**
     * Both overlays are hidden before loading, so a new result starts from a clean state.
     */
    public void refreshData() {
        hideEmptyView();
        hideErrorView();
        if (isNeedLogin()) {
            if (App.isLogin()) {
                startLoad();
            } else {
                setNotLoginError();
                // When not logged in, the list is cleared and the header is finished so it does
                // not keep spinning.
                mAdapter.setList(new ArrayList<>());
                endRefreshView(true);
            }
        } else {
            startLoad();
        }
    }

    /**
     * Loads one given page with the non-paged loaders and replaces the list. It skips the login
     * gate and is used by up-fetch.
     */
    public void refreshPageData(int index) {
        mCurrentPage = index;
        hideEmptyView();
        hideErrorView();
        if (NetworkUtils.isConnected()) {
            if (mPageClass == null) {
                loadData();
            } else {
                loadDataWithModel();
            }
        } else {
            endRefreshView(false, "请检查网络再试");
            setErrorView("请检查网络再试");
        }
    }


    /**
     * Chooses a loader from two switches: isOpenLoadMore (paged or whole list) and mPageClass
     * (page object or plain list). When offline, it shows the error view and calls onNoInternet.
     */
    private void startLoad() {
        if (NetworkUtils.isConnected()) {
            if (isOpenLoadMore()) {
                mCurrentPage = 1;
                if (mPageClass == null) {
                    loadMoreDataPage();
                } else {
                    loadMoreDataPageModel();
                }
            } else {
                if (mPageClass == null) {
                    loadData();
                } else {
                    loadDataWithModel();
                }
            }
        } else {
            endRefreshView(false, "请检查网络再试");
            setErrorView("请检查网络再试");
            onNoInternet();
        }
    }


    /**
     * 设置多类型
     *
     * @param helper
     */
    protected void registerItemType(BaseMultiTypeDelegate<T> helper) {
    }

    ;

    /**
     * 初始化单击事件
     */
    protected OnItemClickListener onItemClick() {
        return null;
    }

    ;

    /**
     * 初始化子View单击事件
     */
    protected OnItemChildClickListener onItemChildClick() {
        return null;
    }

    ;

    /**
     * 初始化长按事件
     */
    protected OnItemLongClickListener onLongClick() {
        return null;
    }

    @Override
    public void onFragmentFirstVisible() {
        if (isNeedLazyLoad()) {
            init();
            swipeRefreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFragmentResumeNoFirst() {
        super.onFragmentResumeNoFirst();
        // When enabled, an empty list reloads on resume unless a refresh is already running.
        // mAdapter is null before init, hence the check.
        if (openLowMemoryEmpty()) {
            if (mAdapter != null && mAdapter.getData().size() == 0 && !isRefreshing()) {
                startRefresh();
            }
        }
    }

    private boolean isRefreshing() {
        return smartRefreshLayout.isRefreshing();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground but unregistering happens only in
        // onDestroy, so the isRegistered check stops the fragment from registering twice with
        // EventBus.
        if (enableEventBus()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    protected boolean openLowMemoryEmpty() {
        return false;
    }

    @Override
    public void onDestroy() {
        if (enableEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        // The loading dialog is dismissed so it does not outlive the fragment.
        hideLoadingView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void showLoadingView() {
        // A new dialog is created only when none is showing, and nothing happens without a
        // context.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            if (getContext() != null) {
                loadingDialog = new LoadingDialog(getContext());
                loadingDialog.show();
            }
        }
    }

    public void hideLoadingView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void onLoadComplete() {

    }

    /**
     * 添加需要点击的子View
     */
    protected void addOnItemClickViews(BaseQuickAdapter<T, BaseViewHolder> adapter) {
    }

    /**
     * Subclasses that set mPageClass override this to pull the item list out of the page object.
     */
    protected List<T> getData(P page) {
        return null;
    }

    ;

    /**
     * Multi-type adapter that sends item-type lookup and binding back to the fragment's hooks.
     */
    class MultiItemAdapter extends BaseLoadMoreDelegateMultiAdapter<T, BaseViewHolder> {

        MultiItemAdapter() {
            super(null);
            // The delegate asks initItemType for each position, and registerItemType then lets the
            // subclass map those types to layouts.
            BaseMultiTypeDelegate<T> typeDelegate = new BaseMultiTypeDelegate<T>() {
                @Override
                public int getItemType(List<? extends T> data, int position) {
                    return initItemType(data.get(position));
                }
            };
            setMultiTypeDelegate(typeDelegate);
            registerItemType(typeDelegate);
        }

        @Override
        protected void convert(BaseViewHolder holder, T item) {
            initHolder(holder, item);
        }
    }

    /**
     * 是否使用DiffUtil更新
     *
     * @return
     */
    protected boolean isUseDiffUtil() {
        // Chooses setDiffNewData over a full list replace in the loaders.
        return false;
    }

    protected void viewAttachedToWindow(BaseViewHolder holder) {

    }

    ;

    protected void viewDetachedFromWindow(BaseViewHolder holder) {

    }

    ;

    /**
     * Called with each successful result before it reaches the adapter; in the page-object paged
     * loader it runs inside map.
     */
    protected void doSomethingWithData(List<T> data) {

    }

    ;
}
