/*
 * Defines the permission scope sets requested by the SDK. CONTENT_SCOPES equals BASE_SCOPES plus
 * one content scope. HashSet gives no iteration order, so code that joins these scopes cannot rely
 * on their order.
 */
package jp.co.valvilio.rennevia.partnersdk;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionScopes{
    public static final int DEFAULT_MODE = 0;
    /**
     * Package-private set of scopes for the basic barcode and point features.
     */
    static final Set<String> BASE_SCOPES =
            new HashSet<>(Arrays.asList(
                    "point_partner_barcode",
                    "point_partner_barcode_failure",
                    "memberinfo_read_point",
                    "idinfo_read_encrypted_easyid",
                    "point_partner_mail_magazine",
                    "90days@Access",
                    "365days@Refresh"
            ));

    /**
     * Same scopes as BASE_SCOPES plus "point_partner_content".
     */
    static final Set<String> CONTENT_SCOPES =
            new HashSet<>(Arrays.asList(
                    "point_partner_barcode",
                    "point_partner_barcode_failure",
                    "memberinfo_read_point",
                    "idinfo_read_encrypted_easyid",
                    "point_partner_mail_magazine",
                    "90days@Access",
                    "point_partner_content",
                    "365days@Refresh"
            ));
}
