/*
 * Plain holder for one withdrawal record: every field is a String or an untyped Object with a
 * matching getter and setter, and nothing is validated or converted. Numeric-looking values such
 * as ids and amounts stay text, and Object fields hold whatever type the code that fills them
 * supplies, so reading code must parse or check types itself.
 */
package com.calravel.yezhan.model.me;

public class Withdraw {

    /**
     * The id and member_id are kept as text, so comparing them compares strings; "10" and "010"
     * are not equal.
     */
    private String id;
    private String member_id;
    private String shop_id;
    /**
     * Amount kept as text; arithmetic or ordering needs parsing first, since as strings "9.00"
     * sorts after "10.00".
     */
    private String withdraw_money;
    private String name;
    /**
     * Bank details are stored exactly as given, with no masking or format checks in this class.
     */
    private String bank_card;
    private String bank_name;
    private String bank_branch;
    /**
     * Declared Object, so it may hold a String, a map, null or another type depending on how it
     * was filled; check with instanceof before casting.
     */
    private Object alipay;
    /**
     * Time value kept as an unparsed string; the same holds for audit_time and withdraw_time
     * below.
     */
    private String add_time;
    private String person_income;
    private Object invoice_number;
    private Object shipping_number;
    private Object shipping_company;
    private String ip;
    private String type;
    /**
     * Both status and status_name are independent strings, and nothing here keeps them consistent
     * when one is changed.
     */
    private String status;
    private Object audit_memo;
    /**
     * The admin id is a String while audit_admin next to it is an untyped Object, so the two
     * cannot be assumed to match in type.
     */
    private String audit_adminid;
    private Object audit_admin;
    private String audit_time;
    private Object withdraw_memo;
    private String withdraw_adminid;
    private Object withdraw_admin;
    private String withdraw_time;
    private String title;
    private String status_name;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getWithdraw_money() {
        return withdraw_money;
    }

    public void setWithdraw_money(String withdraw_money) {
        this.withdraw_money = withdraw_money;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_branch() {
        return bank_branch;
    }

    public void setBank_branch(String bank_branch) {
        this.bank_branch = bank_branch;
    }

    /**
     * Returns the raw Object unchanged; callers get null if nothing was set.
     */
    public Object getAlipay() {
        return alipay;
    }

    public void setAlipay(Object alipay) {
        this.alipay = alipay;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPerson_income() {
        return person_income;
    }

    public void setPerson_income(String person_income) {
        this.person_income = person_income;
    }

    public Object getInvoice_number() {
        return invoice_number;
    }

    /**
     * Accepts any Object, so the stored type is not checked here.
     */
    public void setInvoice_number(Object invoice_number) {
        this.invoice_number = invoice_number;
    }

    public Object getShipping_number() {
        return shipping_number;
    }

    public void setShipping_number(Object shipping_number) {
        this.shipping_number = shipping_number;
    }

    public Object getShipping_company() {
        return shipping_company;
    }

    public void setShipping_company(Object shipping_company) {
        this.shipping_company = shipping_company;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getAudit_memo() {
        return audit_memo;
    }

    public void setAudit_memo(Object audit_memo) {
        this.audit_memo = audit_memo;
    }

    public String getAudit_adminid() {
        return audit_adminid;
    }

    public void setAudit_adminid(String audit_adminid) {
        this.audit_adminid = audit_adminid;
    }

    public Object getAudit_admin() {
        return audit_admin;
    }

    public void setAudit_admin(Object audit_admin) {
        this.audit_admin = audit_admin;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }

    public Object getWithdraw_memo() {
        return withdraw_memo;
    }

    public void setWithdraw_memo(Object withdraw_memo) {
        this.withdraw_memo = withdraw_memo;
    }

    public String getWithdraw_adminid() {
        return withdraw_adminid;
    }

    public void setWithdraw_adminid(String withdraw_adminid) {
        this.withdraw_adminid = withdraw_adminid;
    }

    public Object getWithdraw_admin() {
        return withdraw_admin;
    }

    public void setWithdraw_admin(Object withdraw_admin) {
        this.withdraw_admin = withdraw_admin;
    }

    public String getWithdraw_time() {
        return withdraw_time;
    }

    /**
     * Stores the text without parsing, so a malformed time is accepted as is.
     */
    public void setWithdraw_time(String withdraw_time) {
        this.withdraw_time = withdraw_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored label unchanged; it is not derived from status.
     */
    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }
}
