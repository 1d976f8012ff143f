/*
 * Lets the user search seafood by free text or by tapping a category, and opens SeafoodActivity
 * with the chosen filter. The category list is built from three parallel static arrays in
 * SearchCategoryListAdapter. A second back press within waitTime closes the screen.
 */
package com.pellaria.seafood.app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.adapter.SearchCategoryListAdapter;
import com.pellaria.seafood.app.common.StringUtils;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.app.service.SeafoodService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索画面
 */
public class SearchActivity extends BaseActivity {

    private static final String TAG = "SearchActivity";
    /**
     * Bound in initView and read by the search button's listener. onCreate binds the button first,
     * which works because the field is only read when the button is tapped.
     */
    private EditText searchEdit;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        initFrameButton();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart()");
    }

    /**
     * 初始化头部按钮
     */
    private void initFrameButton() {
        Button imBtnSearch = (Button) findViewById(R.id.search_btn);
        imBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text must be non-empty. If it is, it is passed to SeafoodActivity
                // under the key "s".
                if (StringUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    UIHelper.ToastMessage(SearchActivity.this, R.string.msg_search_check_text);
                } else {
                    UIHelper.redirect(SearchActivity.this, SeafoodActivity.class, getParent(), 1, "s", searchEdit.getText().toString().trim());
                }
            }

        });
    }

    /**
     * 初始化内容数据
     */
    private void initView() {
        searchEdit = (EditText) findViewById(R.id.search_editer);
        ListView listView = (ListView) findViewById(R.id.search_category_listview);
        List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
        // The three arrays are read by the same index, so mListTitle and mListImage must be at
        // least as long as mListStr.
        for (int i = 0; i < SearchCategoryListAdapter.mListStr.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", SearchCategoryListAdapter.mListTitle[i]);
            map.put("text", SearchCategoryListAdapter.mListStr[i]);
            map.put("image", SearchCategoryListAdapter.mListImage[i]);
            listData.add(map);
        }
        SearchCategoryListAdapter adapter = new SearchCategoryListAdapter(SearchActivity.this, listData);
        listView.setAdapter(adapter);
        // The height is set from the row count so that the list shows every category.
        UIHelper.setPullLvHeight(listView, listData.size(), getWindowManager());
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An index above 1 filters by "seafoodType", and 1 or below filters by
                // "seafoodStoretype"; both use SeafoodService.convertType(index). For example,
                // position 3 gives index 2 and a type filter, while position 1 gives index 0 and a
                // store-type filter.
                int index = position -1;
                if (index > 1) {
                    UIHelper.redirect(SearchActivity.this, SeafoodActivity.class, getParent(), 1, "seafoodType", SeafoodService.convertType(index));
                } else {
                    UIHelper.redirect(SearchActivity.this, SeafoodActivity.class, getParent(), 1, "seafoodStoretype", SeafoodService.convertType(index));
                }
            }
            
        });
    }

    @Override
    public void onBackPressed() {
        // touchTime and waitTime are inherited. The first press, or any press waitTime ms or more
        // after the last recorded one, shows a tip and records the time; a sooner press closes the
        // activity.
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - touchTime >= waitTime) {
            UIHelper.ToastMessage(this, R.string.msg_back_tips);
            touchTime = currentTime;
        } else {
            finish();
        }
    }
}
