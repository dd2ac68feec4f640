/*
 * Orders sizes by pixel area, multiplying as Long so large dimensions cannot overflow Int.
 */
package app.ui

import android.util.Size

class SizeAreaComparator : Comparator<Size> {

  override fun compare(lhs: Size, rhs: Size): Int {
    return java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)
  }


}
