/*
 * Holds the home page reply as eight separate lists, each with a getter and setter pair and no
 * logic between them. A getter hands back the list it holds, not a copy, so a caller that adds or
 * removes entries changes what this object holds.
 */
package com.calravel.yezhan.model.home;

import com.calravel.softstaolibrary.library.model.Article;
import com.calravel.softstaolibrary.library.model.Flashes;
import com.calravel.yezhan.model.goods.Goods;

import java.util.List;

/**
 * The home page: banners, featured and recommended categories, notices, service links, recommended
 * goods and ads. Any list is null when the reply leaves it out; only the first element of recommend
 * is shown.
 */
public class Home {

    /**
     * Banners and ads share the Flashes type, so only the field tells which strip an entry belongs
     * in.
     */
    private List<Flashes> flashes;
    /**
     * jingcai and tuijian both hold Category entries; again only the field tells them apart, so
     * setting one with the other's data gives no error.
     */
    private List<Category> jingcai;
    private List<Article> articles;
    private List<Category> tuijian;
    private List<Server> servers;
    /**
     * recommend_list and recommend both hold Goods but are kept apart; putting the full list into
     * recommend would leave all but its first item unseen.
     */
    private List<Goods> recommend_list;
    private List<Flashes> ads;
    private List<Goods> recommend;

    public List<Flashes> getFlashes() {
        return flashes;
    }

    public void setFlashes(List<Flashes> flashes) {
        this.flashes = flashes;
    }

    public List<Category> getJingcai() {
        return jingcai;
    }

    public void setJingcai(List<Category> jingcai) {
        this.jingcai = jingcai;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public List<Category> getTuijian() {
        return tuijian;
    }

    public void setTuijian(List<Category> tuijian) {
        this.tuijian = tuijian;
    }

    public List<Server> getServers() {
        return servers;
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
    }

    public List<Goods> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<Goods> recommend_list) {
        this.recommend_list = recommend_list;
    }

    public List<Flashes> getAds() {
        return ads;
    }

    public void setAds(List<Flashes> ads) {
        this.ads = ads;
    }

    public List<Goods> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<Goods> recommend) {
        this.recommend = recommend;
    }
}
