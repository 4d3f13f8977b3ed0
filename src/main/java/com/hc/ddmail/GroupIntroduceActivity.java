/*
 * Shows a static introduction screen with a title bar colored by the theme, a header image and a
 * fixed block of text. onCreate binds the views through initView before it sets the title and
 * appends the text with an enlarged opening span.
 */
package com.hc.ddmail;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hc.ddmail.base.BaseActivity;

/**
 * 集团介绍
 *
 */
public class GroupIntroduceActivity extends BaseActivity implements View.OnClickListener {
    ImageView img_back;
    TextView tev_title;
    ImageView img_groupintroduce;
    TextView tev_groupintroduce_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupintroduce);
        // initView must run first because the title and content views are null until it binds
        // them.
        initView();
        tev_title.setText(R.string.string_GroupIntroduceActivity_title);
        // The text begins with four spaces that serve as a first-line indent.
        String str = "    星河远航商用车零部件实业集团前身为星河商用车零部件商行，成立于2005年，总部在济南， 是目前国内最大的商用车汽配流通企业之一。现有员工150余人，90%以上为本科及以上学历，同时具有专 业化的采购人员、配件技术人员和专业的开发团队。 2015年，星河远航投资机构加快国内汽车配件产销基地化布局：2015年4月成立星河远航商用车零部件 实业集团十堰分公司，主营东风系列重卡、轻卡、客车等整车零部件的国内外销售；同年10月份改组星河商用车 零部件商行，成立星河远航济南分公司，主营重汽、潍柴、法士特等车型整车零部件的国 内市场销售。2016年3月成立星河远航商用车零部件实业集团长春分公司，开展解放车型的整车与零部件的 国内外业务销售。 目前，星河远航商用车零部件实业集团依托集团采供平台，拥有专业化的销售服务团队200余人，2016年 预计实现销售收入5.78亿元。";
        SpannableString spannableString = new SpannableString(str);
        // This constructor takes a size in pixels, so the opening characters are drawn at 30 px
        // whatever the view's text size.
        AbsoluteSizeSpan absoluteSizeSpan=new AbsoluteSizeSpan(30);
        // The range 0 to 18 covers the four indent spaces and the next 14 characters.
        spannableString.setSpan(absoluteSizeSpan,0,18, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // append adds to any text the layout already placed in the view instead of replacing it.
        tev_groupintroduce_content.append(spannableString);
    }

    private void initView() {
        RelativeLayout mrelativeLayout= (RelativeLayout) findViewById(R.id.titleLayout);
        // The theme color is looked up by this name: ppc.getColor turns it into a resource id, and
        // getResources().getColor turns that id into the color value.
        String themeColor="mainOrange";
        //获取主题色值
        int rid = ppc.getResources().getColor(ppc.getColor(themeColor));
        mrelativeLayout.setBackgroundColor(rid);
        img_back = (ImageView) findViewById(R.id.back);
        tev_title = (TextView) findViewById(R.id.title);
        img_groupintroduce = (ImageView) findViewById(R.id.img_groupintroduce);
        tev_groupintroduce_content = (TextView) findViewById(R.id.tev_groupintroduce_content);

        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;

        }
    }

}
