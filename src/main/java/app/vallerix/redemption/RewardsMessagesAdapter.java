/*
 * Serves two lists from one adapter: the constructor that runs fixes viewType, and getItemCount,
 * onCreateViewHolder and onBindViewHolder each switch on it, with 0 for rewards and any other
 * value for messages. The Object fields host, source and extra are shared by both modes and cast
 * per branch, so what each holds depends on which constructor ran. Reward rows come from a fixed
 * list and get an icon by points, a bundle and a redemption-dialog click listener. Message rows
 * come from the current LiveData value and get a title, shortened text, a formatted date and read
 * or unread styling.
 */
package app.vallerix.redemption;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.telvobex.R;
import com.telvobex.model.FoodlandMessage;
import com.telvobex.model.LoyaltyReward;

import app.binding.MessageItemBindingBase;
import app.binding.RewardItemBindingBase;
import app.account.ui.LoginClickListener;
import app.messages.async.MessagesViewHolder;
import app.messages.async.MessagesViewModel;
import app.callbacks.MessageClickListener;
import dialog.CustomDialog;

import androidx.appcompat.app.AppCompatActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * The raw Adapter type hands every holder over as RecyclerView.ViewHolder, so each branch casts it
 * to MyRewardsViewHolder or MessagesViewHolder, and the holder must come from the same branch of
 * onCreateViewHolder.
 */
public final class RewardsMessagesAdapter extends RecyclerView.Adapter {
    /**
     * Set once: 0 by the rewards constructor, 1 by the messages constructor; every switch sends
     * any value other than 0 to the messages branch.
     */
    public final int viewType;
    // activity (rewards) or view model (messages)
    public final Object host;
    // recycler view (rewards) or live data of the messages (messages)
    public final Object source;
    // rewards list (rewards) or main thread handler (messages)
    public Object extra;
    /**
     * Only the rewards constructor sets it; in messages mode it stays 0 and is read only when
     * rewards holders are created.
     */
    public int parentFragmentId;

    /**
     * used to show my rewards list
     */
    public RewardsMessagesAdapter(AppCompatActivity mainActivity, RecyclerView myRewardsRecyclerView,
                                  List<LoyaltyReward> myRewardsList, int parentFragmentId) {
        super();
        viewType = 0;
        host = mainActivity;
        source = myRewardsRecyclerView;
        extra = myRewardsList;
        this.parentFragmentId = parentFragmentId;
    }

    /**
     * used to show messages list
     */
    public RewardsMessagesAdapter(MessagesViewModel messagesViewModel) {
        super();
        viewType = 1;
        host = messagesViewModel;
        // The LiveData itself is kept, not a snapshot, so every count and bind reads whatever list
        // it holds at that moment.
        source = messagesViewModel.getMessagesLiveData();

        // Kept in extra; the messages branches read their list from source and never cast extra to
        // a list.
        extra = new Handler(Looper.getMainLooper());
    }

    @Override
    public int getItemCount() {
        switch (viewType) {
            default: {
                List<FoodlandMessage> list = (List<FoodlandMessage>) ((LiveData<?>) source).getValue();
                // Throws if the LiveData holds no list yet, so it must have a value before the
                // RecyclerView asks for the count.
                Intrinsics.checkNotNull(list);
                return list.size();
            }
            case 0: {
                // The list is held by reference, so items added to it show up at the next count
                // once the adapter is notified.
                return ((List<?>) extra).size();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            default: {
                String separator, firstLine, summary;
                MessagesViewHolder messagesViewHolder = (MessagesViewHolder) holder;
                List<FoodlandMessage> messages = (List<FoodlandMessage>) ((LiveData<?>) source).getValue();
                Intrinsics.checkNotNull(messages);
                // position indexes the current value, so the list must still hold at least
                // position plus one items; if it shrank after the count was taken, get throws.
                FoodlandMessage messageItem = messages.get(position);
                // Hidden messages skip all text, colour and listener updates; only the visibility
                // call after this block runs for them.
                if (messageItem.visible) {

                    messagesViewHolder.binding.titleText.setText(messageItem.title);
                    // An exact, case-sensitive title match selects the summary path; any other
                    // title is cut to 150 characters below.
                    if (Intrinsics.areEqual(messageItem.title, "Monthly My Rewards Summary")) {
                        // drop the first blank-line separator, then keep the text up to the next line break
                        summary = messageItem.description;
                        if (summary != null) {
                            separator = "\n\n";
                            // Only the first blank-line separator is removed. For "Intro\n\nPart
                            // one\nPart two" the separator is at 5 and endIndex is 7, so the text
                            // becomes "IntroPart one\nPart two", its next line break is at 13, and
                            // "IntroPart one" is shown.
                            int separatorIndex = StringsKt.indexOf(summary, separator, 0, false);
                            if (separatorIndex >= 0) {
                                int endIndex = separatorIndex + separator.length();
                                if (endIndex < separatorIndex) {
                                    throw new IndexOutOfBoundsException("End index (" + endIndex + ") is less than start index (" + separatorIndex + ").");
                                }
                                StringBuilder sb = new StringBuilder();
                                sb.append(summary, 0, separatorIndex);
                                sb.append(summary, endIndex, summary.length());
                                summary = sb.toString();
                            }
                        }

                        // Boxed so it can stay null while the description is null; it is set under
                        // the same summary != null test that later guards checkNotNull.
                        Integer lineBreakIndex = null;
                        if (summary != null) {
                            lineBreakIndex = StringsKt.indexOf(summary,
                                    '\n', 0, false);
                        }

                        firstLine = null;
                        TextView textView = messagesViewHolder.binding.contentText;
                        if (summary != null) {

                            Intrinsics.checkNotNull(lineBreakIndex);
                            // Without a later line break lineBreakIndex is -1, and the whole text is kept
                            // rather than cut.
                            firstLine = lineBreakIndex >= 0 ? summary.substring(0, lineBreakIndex) : summary;

                        }
                        // Null when the description is null, which clears the content text.
                        textView.setText(firstLine);

                    } else {
                        // take keeps at most 150 characters and "..." is added in every case: a
                        // 200-character description shows its first 150 plus "...", a 40-character
                        // one shows all 40 plus "...".
                        messagesViewHolder.binding.contentText.setText(Intrinsics.stringPlus(messageItem.description != null ? StringsKt.take(messageItem.description, 150) : null, "..."));
                    }
                    // startDate must be an ISO-8601 local date (year-month-day); any other form
                    // makes parse throw DateTimeParseException and the bind fails. FULL style then
                    // writes it in the device locale's longest form, with the weekday.
                    LocalDate startDate = LocalDate.parse(messageItem.startDate);
                    messagesViewHolder.binding.dateText.setText(startDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)));
                    // status false marks an unread message: green dot and the holder's textColors.
                    // true marks a read one: the dot is hidden but keeps its space, and all three
                    // texts turn gray.
                    if (!messageItem.status) {
                        messagesViewHolder.binding.dotStatus.setVisibility(View.VISIBLE);
                        messagesViewHolder.binding.dotStatus.setImageResource(R.drawable.ic_green_dot);
                        // A recycled holder may have shown a read message in gray.
                        messagesViewHolder.binding.titleText.setTextColor(messagesViewHolder.textColors);
                        messagesViewHolder.binding.contentText.setTextColor(messagesViewHolder.textColors);
                        messagesViewHolder.binding.dateText.setTextColor(messagesViewHolder.textColors);
                    } else {
                        messagesViewHolder.binding.dotStatus.setVisibility(View.INVISIBLE);
                        messagesViewHolder.binding.titleText.setTextColor(Color.GRAY);
                        messagesViewHolder.binding.contentText.setTextColor(Color.GRAY);
                        messagesViewHolder.binding.dateText.setTextColor(Color.GRAY);
                    }

                    // A new listener on each bind captures this message and holder, so a recycled
                    // row never acts on the message it showed before.
                    messagesViewHolder.binding.getRoot().setOnClickListener(new MessageClickListener(
                                    messageItem, messagesViewHolder, 1));
                    // Applies pending binding changes now rather than at the next frame, so the
                    // row is complete before it is measured.
                    messagesViewHolder.binding.executePendingBindings();
                }
                // A hidden message shows nothing, not what the holder showed before.
                messagesViewHolder.itemView.setVisibility(messageItem.visible ? View.VISIBLE : View.INVISIBLE);
                return;
            }
            case 0: {

                Bundle rewardBundle;
                final LoyaltyReward myRewardItem;
                Drawable myRewardOneHundredPointsTick,
                        myRewardTwoHundredFiftyPointsTick,
                        myRewardFiveHundredPointsTick,
                        myRewardOneThousandPointsTick;
                MyRewardsViewHolder rewardsViewHolder = (MyRewardsViewHolder) holder;

                // Here extra is the rewards list; the raw List cast is unchecked, so an element
                // that is not a LoyaltyReward fails only at this cast.
                myRewardItem = (LoyaltyReward) ((List) extra).get(position);
                rewardsViewHolder.binding.rewardOffer.setText(myRewardItem.getDescription());
                // All four icons are loaded on every bind through the application context,
                // whatever the points value turns out to be.
                myRewardOneHundredPointsTick = rewardsViewHolder.activity.getApplicationContext().getResources().getDrawable(R.drawable.ic_fl_app_icons_final_100pts, null);
                myRewardTwoHundredFiftyPointsTick = rewardsViewHolder.activity.getApplicationContext().getResources().getDrawable(R.drawable.ic_fl_app_icons_final_250pts, null);
                myRewardFiveHundredPointsTick = rewardsViewHolder.activity.getApplicationContext().getResources().getDrawable(R.drawable.ic_fl_app_icons_final_500pts, null);
                myRewardOneThousandPointsTick = rewardsViewHolder.activity.getApplicationContext().getResources().getDrawable(R.drawable.ic_fl_app_icons_final_1000pts, null);

                // setup reward icon
                Integer points = myRewardItem.getPoints();
                // Points other than 100, 250, 500 or 1000, or null, show no reward image.
                if (points != null && points == 100) {
                    rewardsViewHolder.binding.rewardImage.setImageDrawable(myRewardOneHundredPointsTick);
                } else if (points != null && points == 250) {
                    rewardsViewHolder.binding.rewardImage.setImageDrawable(myRewardTwoHundredFiftyPointsTick);
                } else if (points != null && points == 500) {
                    rewardsViewHolder.binding.rewardImage.setImageDrawable(myRewardFiveHundredPointsTick);
                } else if (points != null && points == 1000) {
                    rewardsViewHolder.binding.rewardImage.setImageDrawable(myRewardOneThousandPointsTick);
                } else {
                    // Clearing matters for recycled rows, which would otherwise keep the icon of
                    // the reward they showed before.
                    rewardsViewHolder.binding.rewardImage.setImageDrawable(null);
                }

                // A fresh bundle on each bind replaces the holder's earlier one, so keys from a
                // reward this holder showed before never carry over. It carries the reward as a
                // Parcelable under myRewardItem.
                rewardBundle = new Bundle();
                rewardsViewHolder.rewardBundle = rewardBundle;
                rewardBundle.putParcelable("myRewardItem", myRewardItem);

                rewardsViewHolder.rewardBundle.putInt("parentFragmentId", rewardsViewHolder.parentFragmentId);

                String message;
                Context context = rewardsViewHolder.parent.getContext();
                CustomDialog customDialog = new CustomDialog(context);
                LayoutInflater layoutInflater = LayoutInflater.from(context);

                // Joins the cashier-redemption string, a space, the reward description and a full
                // stop; a description "Free coffee" ends the message with " Free coffee.".
                message = context.getString(R.string.alert_redemption_at_cashier_message) + " " + myRewardItem.getDescription() + ".";
                // The dialog and inflater are built on every bind from the parent group's context
                // and passed with the message to the listener.
                rewardsViewHolder.binding.getRoot().setOnClickListener(new LoginClickListener(
                        rewardsViewHolder, customDialog, layoutInflater, message, 2));
                rewardsViewHolder.binding.executePendingBindings();
                return;
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (viewType) {
            default: {

                // attachToParent is false because RecyclerView adds item views itself; viewGroup
                // only supplies the layout parameters.
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.message_row, viewGroup, false);
                MessageItemBindingBase rowMessagesBinding = (MessageItemBindingBase) binding;
                // Message rows get at least a quarter of the list's measured height: an 800-pixel
                // list gives 200-pixel rows. Before the list is measured its height is 0, and so
                // is the minimum.
                int height = viewGroup.getMeasuredHeight();
                rowMessagesBinding.getRoot().setMinimumHeight(height / 4);
                // host is the view model stored by the messages constructor and is passed on to
                // every message holder.
                return new MessagesViewHolder(viewGroup, (MessagesViewModel) host, rowMessagesBinding);
            }

            case 0: {

                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.vallerix_row, viewGroup, false);
                RewardItemBindingBase rowMyRewardsBinding = (RewardItemBindingBase) binding;
                int height = viewGroup.getMeasuredHeight();
                // Reward rows use an eighth instead: an 800-pixel list gives a 100-pixel minimum.
                rowMyRewardsBinding.getRoot().setMinimumHeight(height / 8);
                // host and source are cast back to the activity and RecyclerView that the rewards
                // constructor stored.
                return new MyRewardsViewHolder((AppCompatActivity) host, (RecyclerView) source, viewGroup, parentFragmentId, rowMyRewardsBinding);
            }

        }
    }
}
