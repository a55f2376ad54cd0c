package app.vallerix.redemption;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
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
 * One adapter serves two lists. The constructor fixes viewType, which picks the branch: 0 for
 * rewards, any other value for messages. host, source and extra are cast according to it, so they
 * must match the constructor used.
 */
public final class RewardsMessagesAdapter extends RecyclerView.Adapter {
    public final int viewType;
    // activity (rewards) or view model (messages)
    public final Object host;
    // recycler view (rewards) or live data of the messages (messages)
    public final Object source;
    // rewards list (rewards) or main thread handler (messages)
    public Object extra;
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
        Intrinsics.checkNotNullParameter(messagesViewModel, "messagesViewModel");
        host = messagesViewModel;
        source = messagesViewModel.getMessagesLiveData();

        extra = new Handler(Looper.getMainLooper());
    }

    @Override
    public int getItemCount() {
        switch (viewType) {
            default: {
                // The messages live data must already hold a list whenever the recycler view asks
                // for the count.
                List<FoodlandMessage> list = (List<FoodlandMessage>) ((LiveData<?>) source).getValue();
                Intrinsics.checkNotNull(list);
                return list.size();
            }
            case 0: {
                return ((List<?>) extra).size();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            default: {
                String messageKey, messageTitle;
                MessagesViewHolder messagesViewHolder = (MessagesViewHolder) holder;
                Intrinsics.checkNotNullParameter(messagesViewHolder, "holder");
                List<FoodlandMessage> msg = (List<FoodlandMessage>) ((LiveData<?>) source).getValue();
                Intrinsics.checkNotNull(msg);
                FoodlandMessage messageItem = msg.get(position);
                Intrinsics.checkNotNullParameter(messageItem, "item");
                // Hidden messages are still counted by getItemCount; only their binding is
                // skipped.
                if (messageItem.visible) {

                    messagesViewHolder.binding.titleText.setText(messageItem.title);
                    if (Intrinsics.areEqual(messageItem.title, "Monthly My Rewards Summary")) {
                        // drop the first blank-line separator, then keep the text up to the next line break
                        messageTitle = messageItem.description;
                        // Example: "Hello\n\nYou earned 40 points\nSee more" becomes "HelloYou
                        // earned 40 points\nSee more", and "HelloYou earned 40 points" is shown.
                        if (messageTitle != null) {
                            messageKey = "\n\n";
                            int separatorIndex = StringsKt.indexOf(messageTitle, messageKey, 0, false);
                            if (separatorIndex >= 0) {
                                int endIndex = separatorIndex + messageKey.length();
                                // Only an int overflow of separatorIndex + 2 could make this true.
                                if (endIndex < separatorIndex) {
                                    throw new IndexOutOfBoundsException("End index (" + endIndex + ") is less than start index (" + separatorIndex + ").");
                                }
                                StringBuilder sb = new StringBuilder();
                                sb.append(messageTitle, 0, separatorIndex);
                                sb.append((CharSequence) "");
                                sb.append(messageTitle, endIndex, messageTitle.length());
                                messageTitle = sb.toString();
                            }
                        }

                        Integer num = null;
                        if (messageTitle != null) {
                            num = StringsKt.indexOf(messageTitle,
                                    '\n', 0, false);
                        }

                        messageKey = null;
                        TextView textView = messagesViewHolder.binding.contentText;
                        // With a null description, contentText is given null and shows no text.
                        if (messageTitle != null) {

                            Intrinsics.checkNotNull(num);
                            // Without a later line break num is -1, and the whole text is kept
                            // rather than cut.
                            messageKey = num >= 0 ? messageTitle.substring(0, num) : messageTitle;
                            Intrinsics.checkNotNullExpressionValue(messageKey, "this as java.lang.String\u2026ing(startIndex, endIndex)");

                        }
                        textView.setText(messageKey);

                    } else {
                        // The "..." suffix is added whatever the description's length.
                        messagesViewHolder.binding.contentText.setText(Intrinsics.stringPlus(messageItem.description != null ? StringsKt.take(messageItem.description, 150) : null, "..."));
                    }
                    // startDate must be an ISO-8601 date (yyyy-MM-dd). Any other text throws
                    // DateTimeParseException and null throws NullPointerException, aborting the
                    // bind.
                    LocalDate parse = LocalDate.parse(messageItem.startDate);
                    // FULL style includes the weekday and month name, in the device locale.
                    messagesViewHolder.binding.dateText.setText(parse.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)));
                    if (!messageItem.status) {
                        messagesViewHolder.binding.dotStatus.setVisibility(View.VISIBLE);
                        messagesViewHolder.binding.dotStatus.setImageResource(R.drawable.ic_green_dot);
                        // A recycled holder may have shown a read message in gray.
                        messagesViewHolder.binding.titleText.setTextColor(messagesViewHolder.textColors);
                        messagesViewHolder.binding.contentText.setTextColor(messagesViewHolder.textColors);
                        messagesViewHolder.binding.dateText.setTextColor(messagesViewHolder.textColors);
                    } else {
                        messagesViewHolder.binding.dotStatus.setVisibility(View.INVISIBLE);
                        // -7829368 is the ARGB int 0xFF888888, the value of Color.GRAY.
                        messagesViewHolder.binding.titleText.setTextColor(-7829368);
                        messagesViewHolder.binding.contentText.setTextColor(-7829368);
                        messagesViewHolder.binding.dateText.setTextColor(-7829368);
                    }

                    messagesViewHolder.binding.getRoot().setOnClickListener(new MessageClickListener(
                                    messageItem, messagesViewHolder, 1));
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
                Intrinsics.checkNotNullParameter(rewardsViewHolder, "holder");

                myRewardItem = (LoyaltyReward) ((List) extra).get(position);
                Intrinsics.checkNotNullParameter(myRewardItem, "item");
                rewardsViewHolder.binding.rewardOffer.setText(myRewardItem.getDescription());
                // All four icons are loaded on every bind, though at most one is used.
                myRewardOneHundredPointsTick = rewardsViewHolder.activity.getApplicationContext().getResources().getDrawable(R.drawable.ic_fl_app_icons_final_100pts, null);
                myRewardTwoHundredFiftyPointsTick = rewardsViewHolder.activity.getApplicationContext().getResources().getDrawable(R.drawable.ic_fl_app_icons_final_250pts, null);
                myRewardFiveHundredPointsTick = rewardsViewHolder.activity.getApplicationContext().getResources().getDrawable(R.drawable.ic_fl_app_icons_final_500pts, null);
                myRewardOneThousandPointsTick = rewardsViewHolder.activity.getApplicationContext().getResources().getDrawable(R.drawable.ic_fl_app_icons_final_1000pts, null);

                // setup reward icon
                Integer num = myRewardItem.getPoints();
                // Points other than 100, 250, 500 or 1000, or null, show no reward image.
                if (num != null && num == 100) {
                    rewardsViewHolder.binding.rewardImage.setImageDrawable(myRewardOneHundredPointsTick);
                } else if (num != null && num == 250) {
                    rewardsViewHolder.binding.rewardImage.setImageDrawable(myRewardTwoHundredFiftyPointsTick);
                } else if (num != null && num == 500) {
                    rewardsViewHolder.binding.rewardImage.setImageDrawable(myRewardFiveHundredPointsTick);
                } else if (num != null && num == 1000) {
                    rewardsViewHolder.binding.rewardImage.setImageDrawable(myRewardOneThousandPointsTick);
                } else {
                    rewardsViewHolder.binding.rewardImage.setImageDrawable(null);
                }

                // A fresh bundle on each bind, so data from a reward bound earlier is not carried
                // into this one.
                rewardBundle = new Bundle();
                rewardsViewHolder.rewardBundle = rewardBundle;
                rewardBundle.putParcelable("myRewardItem", myRewardItem);

                // The holder received parentFragmentId from this adapter when it was created.
                rewardsViewHolder.rewardBundle.putInt("parentFragmentId", rewardsViewHolder.parentFragmentId);

                String message;
                Context context = rewardsViewHolder.parent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                CustomDialog customDialog = new CustomDialog(context);
                LayoutInflater layoutInflater = LayoutInflater.from(context);

                // Dialog text is the cashier message, a space, the reward description and a
                // period.
                message = context.getString(R.string.alert_redemption_at_cashier_message) + " " + myRewardItem.getDescription() + ".";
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
                Intrinsics.checkNotNullParameter(viewGroup, "parent");

                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.message_row, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, …ssage_row, parent, false)");
                MessageItemBindingBase rowMessagesBinding = (MessageItemBindingBase) binding;
                // Before the parent is laid out its measured height can be 0, giving no minimum.
                // Example: a 1600 px parent gives message rows at least 400 px.
                int height = viewGroup.getMeasuredHeight();
                rowMessagesBinding.getRoot().setMinimumHeight(height / 4);
                // host is the view model only when the messages constructor was used.
                return new MessagesViewHolder(viewGroup, (MessagesViewModel) host, rowMessagesBinding);
            }

            case 0: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");

                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.vallerix_row, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, …wards_row, parent, false)");
                RewardItemBindingBase rowMyRewardsBinding = (RewardItemBindingBase) binding;
                int height = viewGroup.getMeasuredHeight();
                // Reward rows get an eighth instead: a 1600 px parent gives 200 px.
                rowMyRewardsBinding.getRoot().setMinimumHeight(height / 8);
                // These casts hold only for the rewards constructor: host is the activity, source
                // the recycler view.
                return new MyRewardsViewHolder((AppCompatActivity) host, (RecyclerView) source, viewGroup, parentFragmentId, rowMyRewardsBinding);
            }

        }
    }
}
