/*
 * Looks up string resources by name inside one package's resources. The constructor uses the
 * package name it is given, or, when that is null or empty, the package owning a Google Play
 * services common string resource, falling back to the app's own package if that resource id is
 * not found.
 */
package app.analytics5;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.gms.common.R;
import com.google.android.gms.common.internal.t;

public final  class ResourceLookup {
    private final Resources resources;
    private final String    packageName;

    public ResourceLookup ( Context context, String s ) {

        t.checkNotNull( context );
        this.resources = context.getResources();
        if ( !TextUtils.isEmpty( s ) ) {
            this.packageName = s;
        }
        else {
            this.packageName = resolvePackageName( context );
        }
    }

    public final String lookupString ( String s ) {
        // getIdentifier returns 0 for an unknown name; that case gives null, the same as a
        // NotFoundException.
        int n = this.resources.getIdentifier( s, "string", this.packageName );
        if ( n == 0 ) {
            return null;
        }
        try {
            String string = this.resources.getString( n );
            return string;
        } catch ( Resources.NotFoundException notFoundException ) {
            return null;
        }
    }

    public static String resolvePackageName( Context context ) {

        try {
            String resScource = context.getResources().getResourcePackageName( R.string.common_google_play_services_unknown_issue );
            return resScource;
        } catch ( Resources.NotFoundException resNotFoundExp ) {
            return context.getPackageName();
        }
    }
}
