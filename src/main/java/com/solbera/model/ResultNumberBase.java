/*
 * Holds a numeric result and splits its decimal digits into three string parts, each computed on
 * first request and kept afterwards.
 */
package com.solbera.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResultNumberBase {
    @JsonProperty("result")
    protected Integer result;
    private String firstResultNumber;
    private String secondNumber;
    private String thirdNumber;

    @JsonProperty("result")
    public void setResult(Integer result) {
        this.result = result;
    }

    public String getFirstNumber() {
        if (firstResultNumber == null) {
            // For example, result 1234567 gives "123", "45" and "67". The result needs at least
            // five digits or substring throws, and a null result fails on unboxing.
            firstResultNumber = Integer.toString(result).substring(0, 3);
        }

        return firstResultNumber;
    }

    public String getSecondNumber() {
        if (secondNumber == null) {
            secondNumber = Integer.toString(result).substring(3, 5);
        }

        return secondNumber;
    }

    public String getThirdNumber() {
        if (thirdNumber == null) {
            thirdNumber = Integer.toString(result).substring(5);
        }

        return thirdNumber;
    }
}
