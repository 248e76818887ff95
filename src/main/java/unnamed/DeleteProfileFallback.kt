/*
 * Deletes a profile by id, then posts the activeProfileChanged callback to the main looper so it
 * runs on the UI thread after a successful deletion. If anything fails, the stack trace is logged
 * while logging is active, and the callback never runs.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

suspend fun DeleteProfileFallback(context: Context, activeProfileChanged: ThunkSupplier, profile: UserProfile) {
                        try {
                            ProfileDeleter2.deleteProfile(context, profile.profileId)
                            if (SupportLogger.isActive()) SupportLogger.d("DASH_DEBUG_PROFILES", "[Management] Profil gel\u00f6scht (fallbackScope): id=${profile.profileId} '${profile.name}'")
                            Handler(Looper.getMainLooper()).post { activeProfileChanged.invoke() }
                        } catch (e: Throwable) {
                            if (SupportLogger.isActive()) SupportLogger.e("DASH_DEBUG_PROFILES", "[Management] Delete-Fehler: ${e.javaClass.simpleName}: ${e.message}\n${Log.getStackTraceString(e)}")
                        }
                    }
