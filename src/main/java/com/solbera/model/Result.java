/*
 * Holds one lotto entry of today's results as Jackson reads it from JSON: the game name, the
 * announce time and, from ResultNumberBase, the numeric result. Null fields are left out when it
 * is written back. It also implements Parcelable so results can travel in a Parcel, as ModelTest
 * checks. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.solbera.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One lotto of today's results: its result once announced, else the time it is announced at.
 */
@JsonPropertyOrder({
        "game",
        "announceTime",
        "result"
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Result extends ResultNumberBase implements Parcelable {
    @JsonProperty("game")
    private String game;
    @JsonProperty("announceTime")
    private String announceTime;

    public String getGame() {
        return game;
    }

    public String getAnnounceTimeString() {
        return announceTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(game);
        dest.writeString(announceTime);
        // writeValue tags the value with its type, so a null result survives and reads back as
        // null. The reader casts the value back to Integer.
        dest.writeValue(result);
    }

    public Result() {

    }

    // Reads the fields in the order writeToParcel wrote them: game, then announceTime, then
    // result.
    private Result(Parcel in) {
        game = in.readString();
        announceTime = in.readString();
        result = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    // Parcelable requires this field. Android looks it up by the name CREATOR when it rebuilds a
    // Result from a Parcel.
    public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        public Result[] newArray(int size) {
            return new Result[size];
        }
    };
}
