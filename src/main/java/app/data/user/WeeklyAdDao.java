package app.data.user;

import com.telvobex.model.WeeklyAd;

import java.util.List;

/**
 * Read-only access to weekly ads, ordered by start date, latest first.
 */
public interface WeeklyAdDao {
    Object getAllWeeklyAds(ra.d_2<? super List<WeeklyAd>> continuation);
}
