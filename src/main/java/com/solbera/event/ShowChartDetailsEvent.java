/*
 * Event carrying a lotto name; ChartsFragment loads that lotto's detail results when it receives
 * it.
 */
package com.solbera.event;

public class ShowChartDetailsEvent {
    String lottoName;

    public ShowChartDetailsEvent(String lottoName) {
        this.lottoName = lottoName;
    }

    public String getLottoName() {
        return lottoName;
    }
}
