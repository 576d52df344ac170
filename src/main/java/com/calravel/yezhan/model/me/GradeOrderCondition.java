package com.calravel.yezhan.model.me;

/**
 * Order for buying a grade, posted as request parameters under the field names. pay_method is
 * "yue", "wxpay" or "alipay". Fields stay null until set, and null fields are not posted.
 */
public class GradeOrderCondition {

    private String grade_id;
    /**
     * Text as set. Nothing here checks that it is one of the three values.
     */
    private String pay_method;
    private String name;
    private String mobile;

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
