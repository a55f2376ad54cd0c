/*
 * Turns each user update into card text and a barcode image. The card number and the whole-number
 * points go into text views, and the number is encoded as a Code 128 bitmap drawn pixel by pixel.
 */
package app.ui.card

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.model.User
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.telvobex.R

/**
 * Fills the digital card page from the user's loyalty card: the card number, the points balance and
 * the card number's barcode. A user without a card leaves the page as it is.
 */
class UserObserver(private val fragment: DigitalCardFragment) : Observer<User?> {

    override fun onChanged(value: User?) {
        val card = value?.foodlandLoyaltyCard ?: return
        // Nothing is drawn while the fragment has no view, such as after the view is destroyed.
        val root = fragment.view ?: return
        root.findViewById<TextView>(R.id.cardNo).text = card.maikaiCardNumber ?: ""
        // Missing points show as 0, and toInt truncates, so 12.9 points shows as 12.
        root.findViewById<TextView>(R.id.current_points).text = (card.points ?: 0.0).toInt().toString()
        val number = card.maikaiCardNumber
        if (!number.isNullOrEmpty()) {
            try {
                // The 600 by 200 size is a hint to the writer; the bitmap takes the matrix's
                // actual width and height.
                val matrix = MultiFormatWriter().encode(number, BarcodeFormat.CODE_128, 600, 200)
                val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.RGB_565)
                for (x in 0 until matrix.width) {
                    for (y in 0 until matrix.height) {
                        bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
                    }
                }
                root.findViewById<ImageView>(R.id.barcode_image).setImageBitmap(bitmap)
            } catch (e: Exception) {
                // An encoding failure is only printed, and the image view keeps whatever it showed
                // before.
                println(e)
            }
        }
    }
}
