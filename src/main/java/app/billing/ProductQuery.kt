/*
 * Splits one '$'-separated SKU string into a list, runs a SkuDetailsFetcher for in-app products on
 * Dispatchers.IO, then reports to the activity's callback. The fetcher returns a Pair with the
 * details text first and an error message second. A non-null error replaces the details with an
 * empty JSON array.
 */
package app.billing

import android.util.Log
import com.flukegames.theimpossiblegame2.MainActivity
import kotlinx.coroutines.withContext
import o1.g_2
import kotlinx.coroutines.Dispatchers

class ProductQuery(
    private val input: String,
    private val activity: MainActivity,
    private val callbackName: String) {
    suspend fun query() {
        // The SKU list arrives as one string separated by '$'
        val productList = run {
            val delimiters = charArrayOf('$');
            val productString = input;
            val delimiter = delimiters[0].toString()

            val list: List<String>;
            var startIndex = 0;

            var indexOfAny = productString.indexOf(delimiter, startIndex, false)

            if (indexOfAny != -1) {
                val parts = ArrayList<String>(10)
                list = parts

                // Example: for "a$b$c" this loop adds "a" and "b", and "c" is added after it. For
                // "a$" the last entry is an empty string.
                do {
                    val substring = productString.subSequence(startIndex, indexOfAny).toString();
                    parts.add(substring)
                    startIndex = delimiter.length + indexOfAny
                    indexOfAny = productString.indexOf(delimiter, startIndex, false)
                } while (indexOfAny != -1)
                parts.add(productString.subSequence(startIndex, productString.length).toString())

            } else  {
                // With no separator, the whole input becomes a single entry, even when the input
                // is an empty string.
                list = listOf(productString.toString())
            }

            list
        }


        val thisManager = activity.inAppPurchases;


        val param = g_2()
        // A fresh ArrayList copy of the split list is stored on the request before it is handed to
        // the fetcher.
        param.b = ArrayList(productList);
        param.a = "inapp"


        // The fetch runs inside withContext(Dispatchers.IO); the JS callback below is made only after it
        // returns.
        val pair = withContext(Dispatchers.IO) {

            val skuDetailsFetcher = SkuDetailsFetcher(thisManager, param);
            val result = skuDetailsFetcher.fetch();


            result
        }

        val productDetailsList = pair.first

        if(pair.second != null) {
            Log.e("JS", pair.second!!)

            // The error text only goes to the log, and the callback gets "[]" in its place, so the
            // caller sees an empty list rather than the message.
            activity.sendResult(callbackName, "[]")
        } else {
            activity.sendResult(callbackName, productDetailsList)
        }
    }
}
