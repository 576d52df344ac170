/*
 * Holds the logged-in member as one flat set of fields with getter and setter pairs and no logic,
 * plus two nested objects, grade and shop, that their setters replace whole. Nothing ties the
 * fields together: birthday parts, scores and balances are each set on their own. A caller that
 * needs a derived value, such as a full date or a score comparison, must combine and parse the
 * text itself.
 */
package com.calravel.yezhan.model.me;

import com.calravel.yezhan.model.shop.Shop;

/**
 * The logged-in member: profile, birthday, grade and scores, balances, and shop. Ids, money, scores
 * and birthday parts are text, parsed where used. shop_id "0" means the member has no shop.
 */
public class User {

    /**
     * Text even though callers want a number: Integer.valueOf("12") gives 12, but null or
     * non-numeric text makes it throw NumberFormatException.
     */
    private String id;
    private String name;
    private String nick_name;
    private String avatar;
    private String mobile;
    private String sex;//男 / 女
    private String birth_year;
    /**
     * Month and day are separate text fields; building a date means reading all three and first
     * checking birth_year for null or "0".
     */
    private String birth_month;
    private String birth_day;
    private String real_name;
    private String idcard;
    private String invite_code;
    /**
     * Both scores are text, so comparing them with each other or with the grade's score needs each
     * one parsed; trim them before parsing, as is done for the grade's score.
     */
    private String grade_score;
    private String next_score;
    /**
     * Nested grade object, null when the reply leaves it out, so check it before reading its name
     * or badge.
     */
    private Grade grade;
    private String money;//余额
    private String deposit;//押金
    private String commission;//佣金
    /**
     * Numeric text like the three balances above; parse it before doing any arithmetic.
     */
    private String total_price;
    private String shop_id;
    /**
     * shop_id and shop are set on their own and nothing here keeps them in step, so check shop_id
     * for "0" before relying on shop.
     */
    private Shop shop;
    private String sign;

    /**
     * Numeric text; callers parse it with Integer.valueOf.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Numeric text; null or "0" when the birthday is not set.
     */
    public String getBirth_year() {
        return birth_year;
    }

    public void setBirth_year(String birth_year) {
        this.birth_year = birth_year;
    }

    public String getBirth_month() {
        return birth_month;
    }

    public void setBirth_month(String birth_month) {
        this.birth_month = birth_month;
    }

    public String getBirth_day() {
        return birth_day;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getGrade_score() {
        return grade_score;
    }

    public void setGrade_score(String grade_score) {
        this.grade_score = grade_score;
    }

    public String getNext_score() {
        return next_score;
    }

    public void setNext_score(String next_score) {
        this.next_score = next_score;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
