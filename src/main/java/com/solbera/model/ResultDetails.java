/*
 * One detail row: an announce date plus the result number inherited from ResultNumberBase. Jackson
 * reads it from JSON and leaves out null fields when writing it.
 */
package com.solbera.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
        "announceDate",
        "result"
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResultDetails extends ResultNumberBase {
    @JsonProperty("announceDate")
    private String announceDate;

    @JsonProperty("announceDate")
    public String getAnnounceDate() {
        return announceDate;
    }

    @JsonProperty("announceDate")
    public void setAnnounceDate(String announceDate) {
        this.announceDate = announceDate;
    }
}
