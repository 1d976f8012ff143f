/*
 * Shows the confirmation after an offline-pay booking, displaying the order number of the Order
 * that BookActivity passes as the "order" extra. The header return button finishes this screen.
 * The two buttons open OrderActivity or SeafoodActivity and then finish this screen, so it is not
 * left under the screen they open.
 */
package com.pellaria.seafood.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.seafood.app.R;
import com.pellaria.seafood.app.common.UIHelper;
import com.pellaria.seafood.server.entity.Order;

/**
 * 继承BaseActivity
 */
public class BookOrderActivity extends BaseActivity  {

    private final static String TAG = "BookOrderActivity";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局内容
        setContentView(R.layout.book_order);
        initFrameButton();
        initView();
    }
    
    private void initFrameButton(){
        //返回键
        ImageView imBtnReturn = (ImageView)this.findViewById(R.id.common_head_return);
        imBtnReturn.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View arg0) {
                        BookOrderActivity.this.finish();
                    }
                }
            );
       //我的订单
        Button imBtnOrder = (Button)this.findViewById(R.id.user_order);
        imBtnOrder.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View arg0) {
                        UIHelper.redirect(arg0.getContext(),OrderActivity.class);
                        BookOrderActivity.this.finish();
                    }
                }
            );
        //继续购买
        Button imBtnBook = (Button)this.findViewById(R.id.order_book);
        imBtnBook.setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View arg0) {
                        UIHelper.redirect(arg0.getContext(),SeafoodActivity.class);
                        BookOrderActivity.this.finish();
                    }
                }
            );
    }
    
    private void initView(){
    	TextView orderNumText = (TextView)this.findViewById(R.id.order_title_num);
    	
    	// The "order" extra must be present; if it is missing, order is null and the next line
    	// throws.
    	Order order = (Order)getIntent().getSerializableExtra("order");
    	
    	orderNumText.setText(order.getOrderNumber());

    }
    
}
