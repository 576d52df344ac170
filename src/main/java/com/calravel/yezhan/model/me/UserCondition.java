package com.calravel.yezhan.model.me;

/**
 * Profile changes, posted as request parameters under the field names. One object lives for a whole
 * screen, so it resends every field set earlier; fields never set stay null and are not posted.
 */
public class UserCondition {

    /**
     * Field names are the posted parameter names, so renaming a field renames the parameter.
     */
    private String nick_name;
    private String sex;
    private String real_name;
    private String idcard;
    /**
     * The birth date goes as three separate parameters. Set all three together, or a part left
     * from earlier on the screen is resent with the new ones.
     */
    private String birth_year;
    private String birth_month;
    private String birth_day;
    /**
     * Left null, no avatar parameter is posted and the current one is not touched by this request.
     */
    private String avatar;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
