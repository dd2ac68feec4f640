package splash

import androidx.annotation.DrawableRes

/**
 * One onboarding page: its title, its text and its picture.
 */
data class SplashPage(val title: String, val description: String, @DrawableRes val image: Int)
