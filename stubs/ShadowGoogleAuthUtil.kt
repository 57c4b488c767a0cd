// Stand-in for Play services' OAuth token service: a Robolectric shadow of the GoogleAuthUtil call
// that GoogleAccountCredential makes. It issues a token for the account on this machine, or, when a
// test sets consentNeeded, answers that the user must consent first.
package stubs

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import java.util.UUID
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

@Implements(GoogleAuthUtil::class)
class ShadowGoogleAuthUtil {
    companion object {
        @JvmStatic
        var consentNeeded = false

        @JvmStatic
        @Implementation
        fun getToken(context: Context, accountName: String, scope: String): String {
            if (consentNeeded) {
                throw UserRecoverableAuthException("NeedPermission", Intent("stubs.auth.CONSENT").putExtra("account", accountName))
            }
            return "$accountName:${UUID.randomUUID()}"
        }

        @JvmStatic
        @Resetter
        fun reset() {
            consentNeeded = false
        }
    }
}
