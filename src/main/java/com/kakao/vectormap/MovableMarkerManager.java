/*
 * Mirrors the movable markers of one named view on the controller. Each call is forwarded to the
 * controller with viewName, and markerOptionTable keeps a per-id copy of each option so badge
 * checks can be answered locally. Apart from removeBadge, every method updates the table only
 * after the controller call returns. A RuntimeException from the controller is therefore logged
 * and leaves the table as it was.
 */
package com.kakao.vectormap;

import android.util.Log;

import com.kakao.vectormap.internal.IMovableMarkerController;
import com.kakao.vectormap.internal.StackTrace;

import java.util.ArrayList;
import java.util.HashMap;

public class MovableMarkerManager {

    private IMovableMarkerController controller;
    private String viewName;
    /**
     * Keyed by marker id and holding clones, so setter calls made on the caller's option after it
     * is passed in don't change the stored entries.
     */
    HashMap<String, MovableMarkerOption> markerOptionTable = new HashMap<>();

    MovableMarkerManager(IMovableMarkerController controller, String viewName) {
        this.controller = controller;
        this.viewName = viewName;
    }

    /**
     * A badge name that already exists on the marker is refused with false. Otherwise the
     * controller is told first, and the badge copy is stored only if that succeeds. A controller
     * error returns false.
     */
    public boolean addBadge(String markerId, BadgeData badgeData) {
        if (this.hasBadge(markerId, badgeData.getName())) {
            return false;
        } else {
            MovableMarkerOption option = this.markerOptionTable.get(markerId);
            if (option != null) {
                try {
                    this.controller.addBadge(this.viewName, markerId, badgeData);
                    option.addBadge(badgeData);
                } catch (RuntimeException e) {
                    Log.e("K3fAApi", StackTrace.getError(e));
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * The controller gets a clone rather than the caller's option, and that same clone is stored,
     * so both work from the same state. An id already in the table has its entry replaced.
     */
    public void addMarker(MovableMarkerOption option) {
        try {
            MovableMarkerOption option4Copy = option.clone();
            this.controller.addMarker(this.viewName, option4Copy);
            this.markerOptionTable.put(option4Copy.getId(), option4Copy);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }

    }

    /**
     * Unlike addMarker, the caller's list goes to the controller as it is, and the table stores
     * clones made afterward. If the controller throws, none of the options are stored.
     */
    public void addMarkers(ArrayList<MovableMarkerOption> options) {
        try {
            this.controller.addMarkers(this.viewName, options);

            for (MovableMarkerOption option : options) {
                MovableMarkerOption option4Copy = option.clone();
                this.markerOptionTable.put(option4Copy.getId(), option4Copy);
            }
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }

    }

    public void clear() {
        try {
            this.controller.clear(this.viewName);
            this.markerOptionTable.clear();
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }

    }

    public void clearAllBadge(String markerId) {
        try {
            this.controller.clearAllBadge(this.viewName, markerId);
            // Only the badges are cleared; the marker itself stays registered.
            MovableMarkerOption option = this.markerOptionTable.get(markerId);
            if (option != null) {
                option.setBadges(new ArrayList<>());
            }
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }

    }

    /**
     * Answered from the local table only, without asking the controller. An unknown marker id
     * gives false.
     */
    public boolean hasBadge(String markerId, String badgeName) {
        MovableMarkerOption option = this.markerOptionTable.get(markerId);
        if (option == null) {
            return false;
        } else {
            return option.hasBadge(badgeName);
        }
    }

    public void removeBadge(String markerId, String badgeName) {
        MovableMarkerOption option = this.markerOptionTable.get(markerId);
        if (option != null) {
            ArrayList<BadgeData> badges = option.getBadges();
            if (badges == null) {
                return;
            }

            // -1 means no badge with that name was found, in which case neither the controller nor
            // the table is touched.
            int idx = -1;

            for (int i = 0; i < badges.size(); ++i) {
                if (badges.get(i).getName().equals(badgeName)) {
                    idx = i;
                    break;
                }
            }

            if (idx != -1) {
                try {
                    // The controller can only clear all badges, so the remaining ones are added back.
                    this.controller.clearAllBadge(this.viewName, markerId);
                    // The badge is removed in place from the stored list, since getBadges returns
                    // the list itself. The loop then re-sends only the survivors: with badges A,
                    // B, C and B removed, the controller is cleared and gets A and C again. If a
                    // re-add throws, the stored list already lacks the removed badge.
                    badges.remove(idx);

                    for (int i = 0; i < badges.size(); ++i) {
                        this.controller.addBadge(this.viewName, markerId, badges.get(i));
                    }
                } catch (RuntimeException e) {
                    Log.e("K3fAApi", StackTrace.getError(e));
                }
            }

        }
    }

    public void removeMarker(String markerId) {
        try {
            this.controller.removeMarker(this.viewName, markerId);
            this.markerOptionTable.remove(markerId);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }

    }

    /**
     * Stored in the same table as ordinary markers, keyed by the option's id.
     */
    public void setCurrentPositionMarker(MovableMarkerOption option) {
        try {
            MovableMarkerOption option4Copy = option.clone();
            this.controller.setCurrentPositionMarker(this.viewName, option4Copy);
            this.markerOptionTable.put(option4Copy.getId(), option4Copy);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }

    }

    /**
     * Only forwarded to the controller; the table keeps no visibility state.
     */
    public void setVisible(boolean visible) {
        try {
            this.controller.setVisible(this.viewName, visible);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }

    }

    /**
     * Replaces the whole stored entry for the option's id with a clone, including its badge list.
     */
    public void updateMarker(MovableMarkerOption option) {
        try {
            MovableMarkerOption option4Copy = option.clone();
            this.controller.updateMarker(this.viewName, option4Copy);
            this.markerOptionTable.put(option4Copy.getId(), option4Copy);
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }

    }

    /**
     * After the controller moves the markers over transitTime, each stored option with a matching
     * id gets a copy of its new position. Ids not in the table are skipped.
     */
    public void updatePositions(ArrayList<MovableMarkerPositionData> positions, int transitTime) {
        try {
            this.controller.updatePositions(this.viewName, positions, transitTime);

            for (MovableMarkerPositionData data : positions) {
                MovableMarkerOption option = this.markerOptionTable.get(data.getId());
                if (option != null) {
                    option.setPosition(MapPoint.newCopy(data.getPosition()));
                }
            }
        } catch (RuntimeException e) {
            Log.e("K3fAApi", StackTrace.getError(e));
        }

    }
}
