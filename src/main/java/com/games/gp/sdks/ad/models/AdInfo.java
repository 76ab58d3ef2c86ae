/*
 * Holds one ad network entry from a placement's detail list: a name, the channel resolved from
 * that name, a maximum count and an order-or-rate number, plus a public weight that starts at
 * zero.
 */
package com.games.gp.sdks.ad.models;

import com.games.gp.sdks.ad.channel.ChannelType;

public class AdInfo {

    private ChannelType channel;
    private int maxTimes;
    private String name;
    private int orderOrRate;
    public int weight = 0;

    public ChannelType GetChannel() {
        return this.channel;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public int getOrderOrRate() {
        return orderOrRate;
    }

    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    /**
     * The channel is set only here, so GetChannel returns null until setName has been called.
     */
    public void setName(String name) {
        this.name = name;
        this.channel = ChannelType.ParesType(name);
    }

    public void setOrderOrRate(int orderOrRate) {
        this.orderOrRate = orderOrRate;
    }

}
