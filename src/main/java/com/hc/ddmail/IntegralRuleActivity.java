/*
 * Shows the points rules screen. onCreate inflates the layout and binds the title bar and content
 * views through initView. It then renders a fixed HTML text into the content TextView with
 * Html.fromHtml, and the back arrow calls back().
 */
package com.hc.ddmail;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.ddmail.base.BaseActivity;

/**
 * 积分规则activity
 * 
 */
public class IntegralRuleActivity extends BaseActivity{
	/**
	 * View references assigned in initView; they stay null until it has run.
	 */
	ImageView img_title_back;
	TextView tev_title_content,tev_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integralrule);
		// Must run before setText below, because tev_content is only assigned inside initView.
		initView();
		String String_content = "<html><body><h4>1.积分获得：</h4>" +
				"<P style=margin-bottom: 100;color:#929292 ><font color=#929292>" +
				"1) 凡通过电子商务平台订购非核销产品、油品并成功购买的客户，将获得1元=1积分的收入；<br>" +
				" 2) 凡参与电子商务平台举办的各类积分相关活动，均可获得相关积分收入；<br>" +
				" 3) 凡对电子商务平台提出建议并被采纳的客户将获得一定积分。<br></P>" +
				"<h4>2.积分使用：</h4><P style=margin-bottom: 40;color:#929292 >" +
				"<font color=#929292>1）所有积分累计达到相应礼品积分值时客户可通过积分换购专区换购相应礼品（例如：鼠标垫的积分为1660分，只要您的积分达到或者超过此积分，就可以点击换购，系统自动扣除相应的积分）。" +
				" <br></P>" +
				"<h4>3.积分查询方式：</h4><P style=margin-bottom: 40;color:#929292 >" +
				"<font color=#929292>1）首页登录后，在顶部个人中心页面中，可查看积分余额；<br>" +
				"2）点击首页右侧黑色菜单我的头像，在登录状态下即可查看我的积分；<br>" +
				"3）登录后直接点击积分兑换，可在页面右上部查看到自己的积分余额。<br></P>" +
				"<h4>4.积分有效期：</h4><P style=margin-bottom: 40;color:#929292 >" +
				"<font color=#929292>星河的可用积分是按照年度来计算的，例如2014年积分、2015年积分；具体每个年度的可用积分的有效期请留意星河电子商务平台的相关公告。<br></P>" +
				"<h4>5.政策须知：</h4><P style=margin-bottom: 40;color:#929292 >" +
				"<font color=#929292>1）凡2016年12月31日积分达不到10万积分的客户，积分将于年底清零，请积分未达到10万积分的用户及时兑换，以免积分清零，影响您的使用。<br></P>" +
				"</body></html>";
		// Html.fromHtml turns the markup into styled text: the grey color comes from the font
		// tags, h4 headings become bold, larger lines, and br tags become line breaks.
		tev_content.setText(Html.fromHtml(String_content));
	}
	
	private void initView() {
		img_title_back = (ImageView) findViewById(R.id.back);
		tev_title_content = (TextView) findViewById(R.id.title);
		tev_content = (TextView) findViewById(R.id.tev_content);
		// The title text comes from a string resource, so it follows the app's language resources.
		tev_title_content.setText(R.string.string_IntegralRuleActivity_title);

		img_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				back();
			}
		});
	}
	
}
