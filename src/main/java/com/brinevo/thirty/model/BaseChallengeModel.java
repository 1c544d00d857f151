/*
 * Data holder for the fields every challenge shares: id, name, a description held as a comment,
 * start date and category. The fields are public and are also reachable through plain getters and
 * setters.
 */
package com.brinevo.thirty.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseChallengeModel {

    public String id;
    public String name;
    public CommentModel description;
    public Date startDate;

    public CategoryDetailModel category;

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

    public CommentModel getDescription() {
        return description;
    }

    public void setDescription(CommentModel description) {
        this.description = description;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Formats the start date as an abbreviated weekday, a comma, then two-digit day, two-digit
     * month and four-digit year separated by slashes, using the default locale and time zone and a
     * new formatter on each call. startDate must be set before this is called, because it is
     * passed straight to the formatter.
     */
    public String getStartDateDDMMYYYY() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd/MM/yyyy");
        return format.format(getStartDate());
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public CategoryDetailModel getCategory() {
        return category;
    }

    public void setCategory(CategoryDetailModel category) {
        this.category = category;
    }

}
