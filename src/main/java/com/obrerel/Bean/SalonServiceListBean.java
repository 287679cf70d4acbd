/*
 * Holds one salon service as four strings: id, name, time and price. The constructor sets all four
 * and each has a getter and setter, with no parsing or checks, so time and price stay text in
 * whatever form the caller passes.
 */
package com.obrerel.Bean;

public class SalonServiceListBean {

    /**
     * The empty-string defaults are always overwritten by the constructor, so a null argument
     * stays null.
     */
    private String ServiceId = "";
    private String ServiceName = "";
    private String ServiceTime = "";
    private String ServicePrice = "";

    public SalonServiceListBean(String serviceId, String serviceName, String serviceTime, String servicePrice) {
        ServiceId = serviceId;
        ServiceName = serviceName;
        ServiceTime = serviceTime;
        ServicePrice = servicePrice;
    }

    public String getServiceId() {
        return ServiceId;
    }

    public void setServiceId(String serviceId) {
        ServiceId = serviceId;
    }

    public String getServicePrice() {
        return ServicePrice;
    }

    public void setServicePrice(String servicePrice) {
        ServicePrice = servicePrice;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getServiceTime() {
        return ServiceTime;
    }

    public void setServiceTime(String serviceTime) {
        ServiceTime = serviceTime;
    }



}
