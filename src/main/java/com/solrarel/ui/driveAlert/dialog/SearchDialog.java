/*
 * A bottom dialog with two panels: a summary panel showing counts of collected places and past
 * search picks, and a keyword place search backed by TencentSearch. initView binds and themes the
 * views, installs input filters and listeners, loads saved picks from shared preferences, asks the
 * presenter for the collect count and fires a nearby search. Tapping the search bar swaps to the
 * search panel and builds the adapter. Each IME search then loads results ten at a time through
 * load-more. Picking a result appends it to the saved list and passes its LatLng to the listener.
 * The page counter, adapter and saved list are state shared across these callbacks.
 */
package com.solrarel.ui.driveAlert.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrarel.R;
import com.solrarel.constant.BehaviorConstant;
import androidx.recyclerview.widget.RecyclerView;
import com.solrarel.ui.driveAlert.adapter.SearchAdapter;
import com.solrarel.ui.driveAlert.contract.GeofenceMapSearchContract;
import com.solrarel.ui.driveAlert.presenter.GeofenceMapSearchPresenter;
import com.solrarel.ui.driveAlert.widget.SketchLengthFilter;
import com.solrarel.ui.home.respone.CollectResponse;
import com.solrarel.utils.GsonHelper;
import com.beltatra.manager.QDSkinManager;
import com.beltatra.net.BaseResponse;
import com.beltatra.network.TXSharedPreferencesUtils;
import com.beltatra.route.DataRoute;
import com.beltatra.ui.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the presenter's view, so the presenter reports the collect count back through
 * getCollectList(BaseResponse) or getCollectListError.
 */
public class SearchDialog extends BaseDialogFragment implements GeofenceMapSearchContract.view{

    private TextView tvSearch;

    private ImageView ivClose, iv_collect, iv_search_history;

    private RelativeLayout rlCollect, rlHistory;

    private TextView tvCollect, tvHistory, tv_collect, tv_search_history;

    private View line_1, line_2, line_3, line_4;

    private LinearLayout llCollectParent, ll_empty;

    private LinearLayout llSearchParent, ll_search_input;

    private FrameLayout flClose;

    private ImageView ivClear, iv_empty, iv_search;

    private EditText etSearch;

    private RecyclerView rvList;

    private SearchAdapter adapter;

    private TencentSearch tencentSearch;

    /**
     * Search results the user has picked, kept in memory and mirrored as JSON under the preference
     * key "search_result" plus userId.
     */
    private List<SearchResultObject.SearchResultData> addSearchList;

    /**
     * Read from DataRoute in initView, so each user's picks are stored under a separate preference
     * key.
     */
    private String userId;

    private Disposable disposable;

    private int currentSkin;

    /**
     * Next page to request, starting at 1; a successful non-empty page advances it, and a new IME
     * search or any text edit resets it to 1.
     */
    private int mSearchPageIndex = 1;

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isCancel() {
        return false;
    }

    @Override
    public boolean isTouchCancel() {
        return false;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_search;
    }

    /**
     * Created in initView with this dialog as its view, before getCollectList() uses it.
     */
    GeofenceMapSearchPresenter mPresenter;

    /**
     * Makes the search client here so it exists before any request; both search methods also
     * create it if it is still null.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (tencentSearch == null) {
            tencentSearch = new TencentSearch(getActivity());
        }
    }

    /**
     * Disposes any pending subscription once the view is gone and clears the reference so it is
     * not disposed twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Steps run in a fixed order: the views are looked up first, because the skin styling, filters
     * and listeners that follow all use them.
     */
    @Override
    public void initView() {
        mPresenter = new GeofenceMapSearchPresenter(this);
        userId = (String) DataRoute.getInstance().getData("userid");
        currentSkin = QDSkinManager.getCurrentSkin(getActivity());
        llCollectParent = view.findViewById(R.id.llCollectParent);
        tvSearch = view.findViewById(R.id.tvSearch);
        ivClose = view.findViewById(R.id.ivClose);
        rlCollect = view.findViewById(R.id.rlCollect);
        rlHistory = view.findViewById(R.id.rlHistory);
        tvCollect = view.findViewById(R.id.tvCollect);
        tvHistory = view.findViewById(R.id.tvHistory);
        line_1 = view.findViewById(R.id.line_1);
        line_2 = view.findViewById(R.id.line_2);
        line_3 = view.findViewById(R.id.line_3);
        line_4 = view.findViewById(R.id.line_4);
        iv_collect = view.findViewById(R.id.iv_collect);
        iv_search_history = view.findViewById(R.id.iv_search_history);
        llSearchParent = view.findViewById(R.id.llSearchParent);
        ll_search_input = view.findViewById(R.id.ll_search_input);
        iv_search = view.findViewById(R.id.iv_search);
        flClose = view.findViewById(R.id.flClose);
        etSearch = view.findViewById(R.id.etSearch);
        ivClear = view.findViewById(R.id.ivClear);
        rvList = view.findViewById(R.id.rvList);
        tv_collect = view.findViewById(R.id.tv_collect);
        tv_search_history = view.findViewById(R.id.tv_search_history);
        ll_empty = view.findViewById(R.id.ll_empty);
        iv_empty = view.findViewById(R.id.iv_empty);
        // Skin 3 gets one set of colours and the *_white icons; every other skin value gets the
        // other set. SearchAdapter receives the same value in initAdapter.
        if (currentSkin == 3) {
            llCollectParent.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_ffffff));
            tvSearch.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_f6f7f9));
            tvSearch.setTextColor(getActivity().getResources().getColor(R.color.clr_212121));
            tv_collect.setTextColor(getActivity().getResources().getColor(R.color.clr_212121));
            tv_search_history.setTextColor(getActivity().getResources().getColor(R.color.clr_212121));
            tvSearch.setHintTextColor(getActivity().getResources().getColor(R.color.clr_999999));
            ivClose.setBackgroundResource(R.mipmap.icon_close_gray_white);
            iv_collect.setBackgroundResource(R.mipmap.icon_behavior_collect_white);
            iv_search_history.setBackgroundResource(R.mipmap.icon_behavior_history_white);
            line_1.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_f2f2f2));
            line_2.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_f2f2f2));
            line_3.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_f2f2f2));
            line_4.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_f2f2f2));
            ll_empty.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_ffffff));
            llSearchParent.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_ffffff));
            ll_search_input.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_f6f7f9));
            etSearch.setTextColor(getActivity().getResources().getColor(R.color.clr_212121));
            iv_search.setImageResource(R.mipmap.icon_check_unselect_2_white);
            ivClear.setImageResource(R.mipmap.icon_edit_clear_white);
        } else {
            llCollectParent.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_242424));
            tvSearch.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_343434));
            tvSearch.setTextColor(getActivity().getResources().getColor(R.color.clr_ffffff));
            tv_collect.setTextColor(getActivity().getResources().getColor(R.color.clr_ffffff));
            tv_search_history.setTextColor(getActivity().getResources().getColor(R.color.clr_ffffff));
            tvSearch.setHintTextColor(getActivity().getResources().getColor(R.color.clr_666666));
            ivClose.setBackgroundResource(R.mipmap.icon_close_gray);
            iv_collect.setBackgroundResource(R.mipmap.icon_behavior_collect);
            iv_search_history.setBackgroundResource(R.mipmap.icon_behavior_history);
            line_1.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_2f2f2f));
            line_2.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_2f2f2f));
            line_3.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_2f2f2f));
            line_4.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_2f2f2f));
            ll_empty.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_242424));
            llSearchParent.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_242424));
            ll_search_input.setBackgroundColor(getActivity().getResources().getColor(R.color.clr_343434));
            etSearch.setTextColor(getActivity().getResources().getColor(R.color.clr_ffffff));
            iv_search.setImageResource(R.mipmap.icon_check_unselect_2);
            ivClear.setImageResource(R.mipmap.icon_edit_clear);
        }
        setEditTextLimit(etSearch);
        initListener();
        // Restores saved picks by deserialising the JSON list stored for this user through
        // GsonHelper and a TypeToken for the generic list type.
        String searchResult = TXSharedPreferencesUtils.getValue("search_result" + userId);
        Type type = new TypeToken<List<SearchResultObject.SearchResultData>>() {

        }.getType();
        addSearchList = GsonHelper.getGson().fromJson(searchResult, type);
        // When nothing is stored, or the stored value parses to null, an empty list is used, so
        // later add and size calls need no null checks.
        if (addSearchList == null) {
            addSearchList = new ArrayList<>();
        }
        // Shows the number of saved picks, for example 3 entries give "3 " followed by the
        // boundary_collect_hint2 text.
        tvHistory.setText(addSearchList.size() + " " + getActivity().getResources().getString(R.string.boundary_collect_hint2));
        // Only starts the request; tvCollect is filled in later by the presenter callback.
        getCollectList();
        // The no-argument overload, a nearby request whose response listener is null, unlike
        // search(String).
        search();

    }

    /**
     * Every listener dismisses the dialog or changes panel visibility. The handlers that touch
     * adapter rely on initAdapter having run, and that happens only when tvSearch is tapped.
     */
    private void initListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a query. It returns true so the action
                // counts as handled, and other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Clears old results and restores the list view before requesting page 1, so a
                    // new keyword never gets appended to the previous keyword's rows.
                    adapter.setNewData(null);
                    ll_empty.setVisibility(View.GONE);
                    rvList.setVisibility(View.VISIBLE);
                    mSearchPageIndex = 1;
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit restarts paging, so a load-more after changing the text begins again
                // from page 1.
                mSearchPageIndex =  1;
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        flClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the summary panel and shows the search panel. The adapter is rebuilt on
                // each tap, which drops any results already shown.
                llCollectParent.setVisibility(View.GONE);
                llSearchParent.setVisibility(View.VISIBLE);
                initAdapter();
            }
        });
        // The collect and history rows only dismiss and notify the listener; the host decides what
        // to open.
        rlCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onClickCollect();
                }
            }
        });
        rlHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onClickHistory();
                }
            }
        });
        // Empties the field and the results and hides the empty-state view. The page counter
        // resets through afterTextChanged.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
                adapter.setNewData(null);
                ll_empty.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The filters run in array order on each inserted chunk; a filter returning "" drops the whole
     * chunk and returning null keeps it.
     */
    private void setEditTextLimit(EditText editText) {
        InputFilter[] filters = {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        // Rejects a chunk only when it is exactly one space. Spaces inside longer
                        // pasted text reach the pattern filter instead.
                        if (source.equals(" ")) {
                            return "";
                        }
                        return null;
                    }
                },
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        // Same check for a single underscore typed on its own.
                        if (source.equals("_")) {
                            return "";
                        }
                        return null;
                    }
                },
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        Pattern pattern = Pattern.compile("[_|0-9|a-zA-Z|\u4e00-\u9fa5]+");
                        Matcher matcher = pattern.matcher(source.toString());
                        // A deletion passes an empty source, which fails the "+" pattern;
                        // returning "" then still lets the deletion happen.
                        if (!matcher.matches()) {
                            return "";
                        }
                        return null;
                    }
                },
                new SketchLengthFilter(20)
        };
        // The last filter, SketchLengthFilter with 20, sets the length limit after the character
        // checks.
        editText.setFilters(filters);
    }

    /**
     * Builds a new adapter with no data and the current skin. The adapter is null before this
     * runs, so search results need this panel to have been opened first.
     */
    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchAdapter(R.layout.item_search, null, currentSkin);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Appends the tapped result to the saved list without checking for duplicates, so
                // picking the same place twice stores it twice.
                addSearchList.add(SearchDialog.this.adapter.getData().get(position));
                // Rewrites the whole list as JSON on every pick, so the stored copy always matches
                // addSearchList.
                TXSharedPreferencesUtils.setValue("search_result" + userId, GsonHelper.getGson().toJson(addSearchList));
                // Dismisses before notifying, so the host receives the LatLng with the dialog
                // already closing.
                dismiss();
                if (listener != null) {
                    listener.onClickSite(SearchDialog.this.adapter.getData().get(position).latLng);
                }
            }
        });
    }


    /**
     * Builds a region query around the user's position and city and requests page
     * mSearchPageIndex. The same method is reused as the load-more callback, and each successful
     * page advances the index.
     */
    private void search(String keyWord) {
        SearchParam.Region region = new SearchParam.Region();
        // autoExtend lets the region widen beyond the city; orderby(true) is also passed to the
        // search.
        region.autoExtend(true);
        region.center(BehaviorConstant.getPeopleLatLng());
        region.poi(BehaviorConstant.getCity());
        SearchParam searchParam = new SearchParam();
        searchParam.boundary(region);
        searchParam.keyword(keyWord);
        // Page size 10 must match the check in onSuccess that decides whether more pages remain.
        searchParam.pageSize(10);
        searchParam.pageIndex(mSearchPageIndex);
        searchParam.orderby(true);
        if (tencentSearch == null) {
            tencentSearch = new TencentSearch(getActivity());
        }
        tencentSearch.search(searchParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                // A null response or empty data clears the list and shows the empty-state image.
                // On a later page this also hides rows already loaded.
                if (response == null) {
                    adapter.setNewData(null);
                    rvList.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    iv_empty.setBackgroundResource(R.mipmap.ic_map_search_empth);
                    return;
                }
                SearchResultObject obj = (SearchResultObject) response;
                if (obj.data == null || obj.data.size() == 0) {
                    adapter.setNewData(null);
                    rvList.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    iv_empty.setBackgroundResource(R.mipmap.ic_map_search_empth);
                    return;
                }
                // Registered again on each successful page. It repeats the search with the current
                // text, which now carries the already advanced page index.
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        search(etSearch.getText().toString().trim());
                    }
                }, rvList);
                // Advanced before the data is shown, so the next load-more asks for the following
                // page: page 1 moves it to 2.
                mSearchPageIndex++;
                // The first page replaces the list contents and later pages are appended. The IME
                // search and clear handlers empty the adapter so a new query starts fresh.
                if (adapter.getData().isEmpty()) {
                    adapter.setNewData(obj.data);
                } else {
                    adapter.addData(obj.data);
                }
                // A full page of 10 means more may exist, so load-more stays on. A shorter page,
                // for example 4 items, ends paging; with 10 then 4 results the index finishes at
                // 3.
                if (obj.data.size() == 10) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Clears results even when detached; the toast with the server message is shown
                // only while an Activity is attached.
                adapter.setNewData(null);
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), responseString, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Requests places within 100000 of the user's position, ordered by the same flag. Any
     * exception while building or sending the request is caught here.
     */
    private void search() {
        try {
            SearchParam.Nearby nearby = new SearchParam.Nearby(BehaviorConstant.getPeopleLatLng(), 100000);
            SearchParam searchParam = new SearchParam("1231564165132", nearby);
            searchParam.orderby(true);
            if (tencentSearch == null) {
                tencentSearch = new TencentSearch(getActivity());
            }
            tencentSearch.search(searchParam, null);
        } catch (Exception e) {

        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }

    /**
     * Passes the arguments 1 and 10 to the presenter; the answer arrives through the view
     * callbacks below.
     */
    private void getCollectList() {
        mPresenter.getCollectList(1, 10);
    }

    /**
     * Optional; every caller checks for null before notifying.
     */
    private OnClickSiteListener listener;

    public void setListener(OnClickSiteListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks fired after the dialog dismisses: one each for the collect row and the history
     * row, and one carrying the picked result's LatLng.
     */
    public interface OnClickSiteListener {
        void onClickCollect();

        void onClickHistory();

        void onClickSite(LatLng latLng);
    }

    @Override
    public BaseActivity getCurrentContext() {
        return (BaseActivity) getActivity();
    }

    /**
     * Ignored once detached, since the text needs the Activity's resources. Code 0 shows the
     * server total, for example 12 gives "12 " plus the hint text; any other code shows 0.
     */
    @Override
    public void getCollectList(BaseResponse<CollectResponse> response) {
        if (getActivity() == null) {
            return;
        }
        if (response.getCode() == 0) {
            tvCollect.setText(response.getData().getTotal() + " " + getActivity().getResources().getString(R.string.boundary_collect_hint2));
        } else {
            tvCollect.setText("0" + " " + getActivity().getResources().getString(R.string.boundary_collect_hint2));
        }
    }

    /**
     * A failed request shows the same zero count as a non-zero response code.
     */
    @Override
    public void getCollectListError() {
        if (getActivity() == null) {
            return;
        }
        tvCollect.setText("0" + " " + getActivity().getResources().getString(R.string.boundary_collect_hint2));
    }

    /**
     * Swallows the IllegalStateException the fragment manager can throw when showing after state
     * is saved, so in that case the dialog simply does not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Does nothing with no Activity or one that is finishing; otherwise it dismisses with state
     * loss allowed, so it works after the state has been saved.
     */
    public void dismissDialog(){
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
