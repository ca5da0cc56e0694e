/*
 * Today's results with their announce date and time zone offset, filled from JSON by Jackson and
 * passed between components as a Parcelable. writeToParcel and readFromParcel must keep the same
 * field order (announce date, offset, then results), because a Parcel is read back in the order it
 * was written.
 */
package com.solbera.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonPropertyOrder({
        "announceDate",
        "timeZoneOffset",
        "results"
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResultsToday implements Parcelable{
    @JsonProperty("announceDate")
    private String announceDate;
    @JsonProperty("results")
    private List<Result> results;
    @JsonProperty("timeZoneOffset")
    private String timeZoneOffset;

    public List<Result> getResults() {
        return results;
    }

    public String getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public String getAnnounceDate() {
        return announceDate;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(announceDate);
        dest.writeString(timeZoneOffset);
        // Each Result is written by its own writeToParcel and rebuilt through Result.CREATOR.
        dest.writeTypedList(results);
    }

    private void readFromParcel(Parcel in) {
        announceDate = in.readString();
        timeZoneOffset = in.readString();
        // readTypedList fills the list passed in, so a new empty list is created first.
        results = new ArrayList<>();
        in.readTypedList(results, Result.CREATOR);
    }

    public ResultsToday() {

    }

    private ResultsToday(Parcel in) {
        readFromParcel(in);
    }

    // Android uses CREATOR to rebuild the object from a Parcel, as when the fragments read it back
    // from their arguments.
    public static final Parcelable.Creator<ResultsToday> CREATOR = new Parcelable.Creator<ResultsToday>() {
        public ResultsToday createFromParcel(Parcel in) {
            return new ResultsToday(in);
        }

        public ResultsToday[] newArray(int size) {
            return new ResultsToday[size];
        }
    };
}
