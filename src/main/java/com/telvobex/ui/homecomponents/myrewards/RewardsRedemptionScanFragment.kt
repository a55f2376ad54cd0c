/*
 * Shows a reward and the card number as two CODE_128 barcodes for three minutes, then clears them
 * and navigates back. onCreateView reads the reward, card number and return destination from the
 * arguments, marks the window FLAG_SECURE, draws both barcodes and starts ScanCountDownTimer. The
 * timer updates a m:ss label every second, and on finish removes this fragment and navigates to
 * parentFragmentId. onDestroyView cancels the timer, so it cannot finish against a dead view.
 */
package com.telvobex.ui.homecomponents.myrewards

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.account.ui.ForgotPasswordClickListener
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.journeyapps.barcodescanner.BarcodeEncoder
import app.ui.clicks.NavClickListener
import com.telvobex.R
import com.telvobex.model.MyReward
import com.google.zxing.BarcodeFormat
import androidx.navigation.Navigation
import com.google.zxing.MultiFormatWriter
import java.util.concurrent.TimeUnit

class RewardsRedemptionScanFragment : Fragment() {

    private lateinit var thisView: View
    private lateinit var navController: NavController
    private var actionBar: ActionBar? = null
    /**
     * Assigned at the end of onCreateView. onDestroyView reads it, so the view must have been
     * created first.
     */
    lateinit var scanCountDownTimer: CountDownTimer
    private lateinit var rewardBarcode: ImageView
    private lateinit var cardBarcode: ImageView


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val root = inflater
            .inflate(R.layout.fragment_myrewards_redemption_scan, container, false)

        thisView = root

        // The cast throws if the argument is missing, because null cannot be cast to Int.
        val parentFragmentId    = arguments?.get("parentFragmentId") as Int
        val hostMainActivity    = activity                              as AppCompatActivity
        // FLAG_SECURE stops screenshots and screen recording from capturing the barcodes while
        // this window shows them.
        hostMainActivity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)

        actionBar = hostMainActivity.supportActionBar

        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        actionBar?.setDisplayOptions(0, ActionBar.DISPLAY_USE_LOGO)
        actionBar?.title = context?.getString(R.string.title_myrewards_scan)
        // Looks up the controller through the parent fragment's view. The !! throws if there is no
        // parent fragment or it has no view yet.
        navController = Navigation.findNavController(parentFragment?.view!!)

        //Toolbar
        val toolbar = hostMainActivity.findViewById<Toolbar>(R.id.action_bar)
        toolbar.setNavigationOnClickListener(ForgotPasswordClickListener(this, 1))

        val reward                  = arguments?.getParcelable<MyReward>("myRewardItem")
        val cardNumber             = arguments?.getString("cardNum") as String
        // The !! throws if myRewardItem is absent. plu is turned into a string because the encoder
        // takes text.
        val rewardPlu: String   = reward!!.plu.toString()

        val cardNumText     = root.findViewById<TextView>(R.id.card_text)
        val rewardNameText  = root.findViewById<TextView>(R.id.reward_text)
        val countDown       = root.findViewById<TextView>(R.id.count_down)
        val timerButton      = root.findViewById<ImageView>(R.id.timer_btn)


        cardNumText.text      = cardNumber
        rewardNameText.text   = reward.awardDescription
        val multiFormatWriter = MultiFormatWriter()
        rewardBarcode = root.findViewById(R.id.reward_barcode)
        cardBarcode   = root.findViewById(R.id.card_barcode)

        // Both barcodes are 300x100 CODE_128. Visibility is set only after both encodes succeed.
        // If the reward encode fails, the card bitmap is already set but neither view's visibility
        // changes, and the exception is only printed.
        try {
            //generating barcode bitmap
            val cardMatrix    = multiFormatWriter.encode(cardNumber, BarcodeFormat.CODE_128,300,100)
            val barcodeEncoder = BarcodeEncoder()
            val cardBitmap    = barcodeEncoder.createBitmap(cardMatrix)
            cardBarcode.setImageBitmap(cardBitmap)

            val rewardMatrix  = multiFormatWriter.encode(rewardPlu,BarcodeFormat.CODE_128,300,100)
            val rewardBitmap  = barcodeEncoder.createBitmap(rewardMatrix)
            rewardBarcode.setImageBitmap(rewardBitmap)

            cardBarcode.visibility    = View.VISIBLE
            rewardBarcode.visibility  = View.VISIBLE
        } catch (e: Exception){
            println(e)
        }



        //count down timer for 3 minutes to display the barcodes
        scanCountDownTimer = ScanCountDownTimer(
            180000,
            1000,
            rewardBarcode,
            cardBarcode,
            countDown,
            navController,
            parentFragmentId,
            this
        ).start()

        timerButton.setOnClickListener(NavClickListener(this, 2))

        return root
    }

    /**
     * The countdown stops with the view, so it never finishes on a fragment that is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        scanCountDownTimer.cancel()
    }

    /**
     * All behaviour is in the callbacks. onTick only writes the label, and onFinish hides and
     * clears both barcodes before leaving the screen.
     */
    class ScanCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        private val rewardBarcodeView:ImageView,
        private val cardBarcodeView: ImageView,
        private val countDownText: TextView,
        private val navController: NavController,
        private val parentFragmentId: Int,
        private val fragment: RewardsRedemptionScanFragment,
    ) : CountDownTimer(millisInFuture, countDownInterval){
        /**
         * Set only in onFinish, and reported through toString.
         */
        private var finished = false
        override fun onFinish() {
            finished = true
            rewardBarcodeView.visibility = View.GONE
            cardBarcodeView.visibility = View.GONE
            rewardBarcodeView.setImageDrawable(null)
            cardBarcodeView.setImageDrawable(null)
            // The fragment is removed before navigate, so it is gone whatever the navigation does.
            fragment.parentFragmentManager.beginTransaction().remove(fragment).commit()
            navController.navigate(parentFragmentId, null, null)
        }

        override fun onTick(millisUntilFinished: Long) {
            // For example, 125400 ms gives 2 minutes and 125 − 120 = 5 seconds, which is padded to
            // "05", so the label shows "2:05".
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
            var seconds = (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))
            var text    = seconds.toString()
            if (seconds < 10){
                text = "0$seconds"
            }

            // %d prints the minutes unpadded, so 3 minutes shows as "3:00" and one second shows as
            // "0:01".
            countDownText!!.text = String.format("%d:%s",minutes,text)

        }

        /**
         * Returns "true" after onFinish has run and "false" before it.
         */
        override fun toString(): String {
            return finished.toString()
        }
    }

}
