/*
 * Chooses which banners to show for a partner key at a given time and decides whether a
 * maintenance notice is active. Both use one schedule check, which parses timestamps with a
 * numeric zone offset and compares them with a millisecond time.
 */
package app.banner.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.valvilio.rennevia.partnersdk.api.model.AdBannerEntry;
import jp.co.valvilio.rennevia.partnersdk.api.model.BannerResponse;
import jp.co.valvilio.rennevia.partnersdk.api.model.MaintenanceEntry;

public abstract class BannerUtils {
    /**
     * The partner's list of banner ids sets the order of the result. A missing map or an unknown
     * key gives an empty list.
     */
    @NonNull
    public static List<AdBannerEntry> filterBanners(@NonNull BannerResponse response, String key, long date) {
        Map<String, AdBannerEntry> banners = response.getBanners();
        Map<String, List<String>> partnersMap = response.getPartners();
        ArrayList<AdBannerEntry> filteredBanners = new ArrayList<>();

        if (banners == null || partnersMap == null) {
            return filteredBanners;
        }

        List<String> partners = partnersMap.get(key);
        if (partners == null) {
            return filteredBanners;
        }

        for (String image : partners) {
            AdBannerEntry entry = banners.get(image);
            if (entry == null) {
                // A single id that is absent from the banner map rejects every banner for this
                // partner, even ones already accepted.
                return new ArrayList<>(); // discard all
            }
            if (!TextUtils.isEmpty(entry.getImage()) && isWithinSchedule(date, entry.getStartTime(), entry.getEndTime())) {
                filteredBanners.add(entry);
            }
        }

        return filteredBanners;
    }

    private static boolean isWithinSchedule(long date, String startDate, String endDate) {
        DateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

        try {
            // Both bounds are inclusive and an empty bound is open. A start one second after date
            // rejects the entry, while a start equal to date accepts it.
            if (!TextUtils.isEmpty(startDate) && apiDateFormat.parse(startDate).getTime() > date) {
                return false;
            }

            return TextUtils.isEmpty(endDate) || apiDateFormat.parse(endDate).getTime() >= date;
        } catch (ParseException e) {
            // An unparseable start or end hides the entry.
            return false;
        }
    }

    public static boolean isMaintenanceActive(long date, @Nullable MaintenanceEntry entry) {
        if(entry == null) {
            return false;
        }
        if(TextUtils.isEmpty(entry.getText())) {
            return false;
        }
        return isWithinSchedule(date, entry.getStartTime(), entry.getEndTime());
    }
}
