/*
 * Provides two static helpers for binding store rows. distanceMiles converts the straight-line
 * distance between the user and a store into miles. isStoreOpenNow picks today's entry from a
 * weekly list of hours, starting with Monday, and decides whether the current local hour falls
 * outside the closed hours it works out. It returns today's text with that decision, or null on
 * failure.
 */
package storelocation;

import kotlin.jvm.internal.Intrinsics;

import android.location.Location;

import com.telvobex.model.LatLng;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import kotlin.Pair;

public interface StoreUtils {
    public static final class Helpers {

        /**
         * Returns 0.0 without a user location; with one, a null store latitude or longitude makes
         * checkNotNull throw.
         */
        public static double distanceMiles(StoreUtils storeUtils, LatLng userLocation, Double lat, Double lon) {
            double result = 0.0;
            Location pointA = new Location("point A");
            Location pointB = new Location("point B");
            if (userLocation != null) {
                pointA.setLatitude(userLocation.latitude);
                pointA.setLongitude(userLocation.longitude);
                Intrinsics.checkNotNull(lat);
                pointB.setLatitude(lat);
                Intrinsics.checkNotNull(lon);
                pointB.setLongitude(lon);
                // distanceTo gives meters, and there are 1609.344 meters in a mile, so 3218.688 m
                // becomes 2.0.
                result = (double) pointA.distanceTo(pointB) / 1609.344;
            }

            return result;
        }

        public static Pair<String, Boolean> isStoreOpenNow(StoreUtils storeUtils, List<String> storeHours) {
            try {
                LocalDateTime now = LocalDateTime.now();

                DayOfWeek dayOfWeek = now.getDayOfWeek();
                int hour = now.getHour();
                int index = 0;
                String todayHours;
                // getValue runs from 1 for Monday to 7 for Sunday, so on Wednesday
                // storeHours.get(2) is read. A null list or one with fewer entries throws, and the
                // catch below turns that into null.
                switch (dayOfWeek.getValue()) {
                    case 1:
                        Intrinsics.checkNotNull(storeHours);
                        todayHours = storeHours.get(0);
                        break;
                    case 2:
                        Intrinsics.checkNotNull(storeHours);
                        todayHours = storeHours.get(1);
                        break;
                    case 3:
                        Intrinsics.checkNotNull(storeHours);
                        todayHours = storeHours.get(2);
                        break;
                    case 4:
                        Intrinsics.checkNotNull(storeHours);
                        todayHours = storeHours.get(3);
                        break;
                    case 5:
                        Intrinsics.checkNotNull(storeHours);
                        todayHours = storeHours.get(4);
                        break;
                    case 6:
                        Intrinsics.checkNotNull(storeHours);
                        todayHours = storeHours.get(5);
                        break;
                    case 7:
                        Intrinsics.checkNotNull(storeHours);
                        todayHours = storeHours.get(6);
                        break;
                    default:
                        todayHours = null;
                        break;
                }

                // The exact texts "24 hrs." and "Closed" decide the result at once; any other text
                // must look like "7:00 AM - 10:00 PM".
                if (Intrinsics.areEqual(todayHours, "24 hrs.")) {
                    return new Pair<>(todayHours, Boolean.TRUE);
                }

                if (Intrinsics.areEqual(todayHours, "Closed")) {
                    return new Pair<>(todayHours, Boolean.FALSE);
                }

                Intrinsics.checkNotNull(todayHours);
                // Splits on "-" into an opening and a closing part, then splits each on a space
                // into a time and a marker. The hour is the text before ":", or the whole time
                // when there is no colon, so "7:00 AM - 10:00 PM" gives openHour 7, closeHour 10
                // and closing marker "PM".
                ArrayList range = (ArrayList) CollectionsKt.toMutableList((java.util.Collection) StringsKt.split(todayHours, new String[]{"-"}, false, 0));
                List opening = StringsKt.split(StringsKt.trim((CharSequence) range.get(0)).toString(), new String[]{" "}, false, 0);
                List closing = StringsKt.split(StringsKt.trim((CharSequence) range.get(1)).toString(), new String[]{" "}, false, 0);
                int openHour = Integer.parseInt(StringsKt.substringBefore((String) opening.get(0), ":", (String) opening.get(0)));
                int closeHour = Integer.parseInt(StringsKt.substringBefore((String) closing.get(0), ":", (String) closing.get(0)));
                // Collect the hours of the day during which the store is closed.
                ArrayList<Integer> closedHours = new ArrayList<>();
                // Only the closing marker is checked, and openHour is used as a 24-hour value
                // directly. With an AM close, 12 AM becomes 0, and hours from the close up to one
                // before the open are closed. A 2 AM close with a 6 open gives closed hours 2, 3,
                // 4 and 5, and no hours are added when the open is not after the close.
                if (Intrinsics.areEqual(closing.get(1), "AM")) {
                    if (closeHour == 12) {
                        closeHour = 0;
                    }

                    int count = openHour - closeHour;

                    for (; index < count; index++) {
                        closedHours.add(Integer.valueOf(index + closeHour));
                    }
                } else {
                    // A PM close is shifted by 12, so close 10 and open 7 gives closed hours 22,
                    // 23 and 0 to 6. A 12 PM close is noon, so hours 12 to 23 are closed.
                    int closeHour24 = closeHour == 12 ? 12 : closeHour + 12;
                    int count = 24 - closeHour24;

                    for (int offset = 0; offset < count; offset++) {
                        closedHours.add(Integer.valueOf(offset + closeHour24));
                    }

                    for (; index < openHour; index++) {
                        closedHours.add(Integer.valueOf(index));
                    }
                }

                // Only whole hours are compared, so a "10:30 PM" close counts as closed from
                // 22:00.
                if (!closedHours.contains(hour)) {
                    return new Pair<>(todayHours, Boolean.TRUE);
                }
                return new Pair<>(todayHours, Boolean.FALSE);
            } catch (Exception e) {
                System.out.println((Object) Intrinsics.stringPlus("Error message: ", e.getLocalizedMessage()));
                return null;
            }
        }
    }
}
