/*
 * Wraps a list of track records, each holding two boxed track ids and a service id, with getters
 * and setters. Any of these fields can be null, and so can the list itself.
 */
package com.za.rescue.dealer.ui.map.bean;

import java.util.List;

public class TrackIdList {

    public List<TrackInfo> trackInfos;

    /**
     * A non-static inner class, so creating one needs an enclosing TrackIdList, as in outer.new
     * TrackInfo().
     */
    public class TrackInfo{
        public Long trackIdAB;
        public Long trackIdBC;
        public Integer serviceId;

        public Long getTrackIdAB() {
            return trackIdAB;
        }

        public void setTrackIdAB(Long trackIdAB) {
            this.trackIdAB = trackIdAB;
        }

        public Long getTrackIdBC() {
            return trackIdBC;
        }

        public void setTrackIdBC(Long trackIdBC) {
            this.trackIdBC = trackIdBC;
        }

        public Integer getServiceId() {
            return serviceId;
        }

        public void setServiceId(Integer serviceId) {
            this.serviceId = serviceId;
        }
    }
}
