/*
 * Carries one page of job search results: the matching jobs, the page number, whether another page
 * follows and the total page count.
 */
package com.dradavik.dradavik.model;

import java.io.Serializable;
import java.util.ArrayList;

public class JobSearchList implements Serializable {
    private ArrayList<Job> job_list;
    /**
     * next_page is a Boolean wrapper, so an unset value is null and unboxing it in a condition
     * throws NullPointerException.
     */
    private Boolean next_page;
    private Integer num_pages;
    private Integer page;

    public ArrayList<Job> getJob_list() {
        return job_list;
    }

    public Boolean getNext_page() {
        return next_page;
    }

    public Integer getNum_pages() {
        return num_pages;
    }

    public Integer getPage() {
        return page;
    }

    public void setJob_list(ArrayList<Job> job_list) {
        this.job_list = job_list;
    }

    public void setNext_page(Boolean next_page) {
        this.next_page = next_page;
    }

    public void setNum_pages(Integer num_pages) {
        this.num_pages = num_pages;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
