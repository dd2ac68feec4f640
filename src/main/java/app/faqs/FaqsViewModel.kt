/*
 * Gives the FAQ loading coroutine the repository it fetches HTML from.
 */
package app.faqs

import androidx.lifecycle.ViewModel
import app.faqs.FaqsRepository

class FaqsViewModel : ViewModel() {
    val repository = FaqsRepository()
}
