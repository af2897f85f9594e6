/*
 * Carries one page of a job listing: the jobs on it, the current page number, whether a next page
 * exists and the page count.
 */
package com.dradavik.dradavik.model;

import java.io.Serializable;
import java.util.ArrayList;

public class JobList implements Serializable {
    /**
     * Stays null until set, and getAll_jobs hands back this same list.
     */
    private ArrayList<Job> all_jobs;
    private Integer current_page;
    private Boolean next_page;
    private Integer num_pages;

    public ArrayList<Job> getAll_jobs() {
        return all_jobs;
    }

    public Integer getCurrent_page() {
        return current_page;
    }

    public Boolean getNext_page() {
        return next_page;
    }

    public Integer getNum_pages() {
        return num_pages;
    }

    public void setAll_jobs(ArrayList<Job> all_jobs) {
        this.all_jobs = all_jobs;
    }

    public void setNext_page(Boolean next_page) {
        this.next_page = next_page;
    }

    public void setNum_pages(Integer num_pages) {
        this.num_pages = num_pages;
    }

    /**
     * current_page is written only through this setter named setPage; there is no setCurrent_page.
     */
    public void setPage(Integer current_page) {
        this.current_page = current_page;
    }
}
