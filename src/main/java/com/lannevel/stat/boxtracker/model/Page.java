/*
 * Plain holder for one page visit: the page, the page it was entered from, and start and end
 * times, with getters, setters and a toString that prints all four fields in quotes.
 */
package com.lannevel.stat.boxtracker.model;

/**
 * 页面模型，存放页面级的数据
 */
public class Page {
    private String act_page;      //活跃页面
    private String refer;           //从哪个页面进入的
    /**
     * Times are kept as strings with no format or unit enforced here, so writers and readers must
     * agree on one.
     */
    private String page_start_time; //页面开始时间
    private String page_end_time;   //页面离开时间

    public String getAct_page() {
        return act_page;
    }

    public void setAct_page(String act_page) {
        this.act_page = act_page;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getPage_start_time() {
        return page_start_time;
    }

    public void setPage_start_time(String page_start_time) {
        this.page_start_time = page_start_time;
    }

    public String getPage_end_time() {
        return page_end_time;
    }

    public void setPage_end_time(String page_end_time) {
        this.page_end_time = page_end_time;
    }

    @Override
    public String toString() {
        return "Page{" +
                "act_page='" + act_page + '\'' +
                ", refer='" + refer + '\'' +
                ", page_start_time='" + page_start_time + '\'' +
                ", page_end_time='" + page_end_time + '\'' +
                '}';
    }
}
