/*
 * Carries one product entry of a listing and reshapes several stored values on the way out. The
 * name, brand, origin, series and OEM number getters strip <em> and </em> tags, and the OEM number
 * also gains a label prefix. Both price getters rewrite numeric text to one decimal place; all
 * other accessors pass values through unchanged.
 */
package com.hc.ddmail.model;

import android.text.TextUtils;

import com.hc.ddmail.utils.MatcherUtils;

import java.text.DecimalFormat;

/**
 * 产品信息摘要
 */
public class ProductSummary {
    /**
     * 商品id
     */
    private String id;
    /**
     * 分类名称
     */
    private String categoryName;
    /**
     * 车系
     */
    private String series;
    /**
     * 产品价格
     */
    private String price;
    /**
     * 配件名称
     */
    private String name;
    /**
     * 配件成色
     */
    private String grade;
    /**
     * 配件图片
     */
    private String image;
    /**
     * 分类的上级目录
     */
    private String categoryParent;
    /**
     * 品牌名称
     */
    private String brandName;
    /**
     * 原厂编号
     */
    private String oemNo;

    /**
     * 品牌原产地
     */
    private String orgin;
    /**
     * 车型
     */
    private String carParent;

    public String getOrdergood() {
        return ordergood;
    }

    public void setOrdergood(String ordergood) {
        this.ordergood = ordergood;
    }

    private String ordergood;
    private String isPromotion;

    public String getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(String isPromotion) {
        this.isPromotion = isPromotion;
    }

    /**
     * 行销活动终端价格
     */
    private String price_ACTIVITY;

    /**
     * Returns null when no activity price was set. Otherwise the text must parse as a double and
     * is shown with one decimal, so "99" becomes "99.0" and "12.34" becomes "12.3".
     */
    public String getPrice_ACTIVITY() {
        String priceStr;
        if (price_ACTIVITY != null) {
            DecimalFormat df = new DecimalFormat("#0.0");
            priceStr = df.format(Double.parseDouble(price_ACTIVITY));
        } else {
            priceStr = price_ACTIVITY;
        }
        return priceStr;
    }

    public void setPrice_ACTIVITY(String price_ACTIVITY) {
        this.price_ACTIVITY = price_ACTIVITY;
    }

    /**
     * 商家发货地址
     */
    private String delivery;

    /**
     * Exposes the delivery field under this name; setFaHuoAddress writes the same field.
     */
    public String getFaHuoAddress() {
        return delivery;
    }

    public void setFaHuoAddress(String delivery) {
        this.delivery = delivery;
    }

    /**
     * 是否为行销活动
     */
    private boolean isActivity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSeries() {
        // A null or empty series yields "". Otherwise every <em> and </em> tag is removed, so
        // "ab<em>cd</em>" becomes "abcd".
        return TextUtils.isEmpty(series) ? "" : series.replace("<em>", "").replace("</em>", "");
    }

    public void setSeries(String series) {
        this.series = series;
    }

    /**
     * Works like ProductDetail.getPrice, with three differences. Any Chinese text containing the
     * shorter phrase 登录 maps to the full login phrase. Empty text yields "". Text that fails to
     * parse as a number is returned as stored, by way of the catch below.
     */
    public String getPrice() {
        String priceStr;
        if (MatcherUtils.isExistChinese(price)) {
            if (price.contains("暂无价格")) {
                priceStr = "暂无价格";
            } else if (price.contains("登录")) {
                priceStr = "登录即享优惠";
            } else if (price.contains("审核查看价格")) {
                priceStr = "审核查看价格";
            } else {
                priceStr = price;
            }
        } else if (TextUtils.isEmpty(price)) {
            priceStr = "";
        } else {
            DecimalFormat df = new DecimalFormat("#0.0");
            // Numeric text such as "5" is shown as "5.0". Anything else that gets this far, such
            // as "N/A", raises NumberFormatException and comes back unchanged.
            try {
                priceStr = df.format(Double.parseDouble(price));
            } catch (NumberFormatException e) {
                priceStr = price;
            }
        }
        return priceStr;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        // Removes the tags from the stored value directly, so name must be set before this is
        // called. The same holds for brandName, orgin and oemNo in their getters.
        return name.replace("<em>", "").replace("</em>", "");
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCategoryParent() {
        return categoryParent;
    }

    public void setCategoryParent(String categoryParent) {
        this.categoryParent = categoryParent;
    }

    public String getBrandName() {
        return brandName.replace("<em>", "").replace("</em>", "");
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getOemNo() {
        // Prefixes a label and two spaces to the tag-free number, so a stored "<em>123</em>"
        // yields "原厂编号  123".
        return "原厂编号  " + oemNo.replace("<em>", "").replace("</em>", "");
    }

    public void setOemNo(String oemNo) {
        this.oemNo = oemNo;
    }

    public String getOrgin() {
        return orgin.replace("<em>", "").replace("</em>", "");
    }

    public void setOrgin(String orgin) {
        this.orgin = orgin;
    }

    public String getCarParent() {
        return carParent;
    }

    public void setCarParent(String carParent) {
        this.carParent = carParent;
    }

    public boolean isActivity() {
        return isActivity;
    }

    public void setActivity(boolean activty) {
        this.isActivity = activty;
    }

    /**
     * Prints the raw stored values with their tags included. It leaves out the activity price,
     * delivery, promotion and activity fields.
     */
    @Override
    public String toString() {
        return "ProductSummary [id=" + id + ", categoryName=" + categoryName
                + ", series=" + series + ", price=" + price + ", name=" + name
                + ", grade=" + grade + ", image=" + image
                + ", categoryParent=" + categoryParent + ", brandName="
                + brandName + ", oemNo=" + oemNo + ", orgin=" + orgin
                + ", carParent=" + carParent + ", ordergood=" + ordergood
                + "]";
    }
}
