package app.data.user;

import com.telvobex.model.MyReward;

import na.o_2;

import ra.d_2;

import java.util.List;

/**
 * deleteReward removes all rows sharing the reward's plu; insertReward never overwrites.
 */
public interface RewardDao {

    Object getAllRewards(d_2<? super List<MyReward>> $completion);

    Object deleteAllRewards(d_2<? super o_2> $completion);

    Object insertReward(MyReward myreward, d_2<? super o_2> $completion);

    Object deleteReward(MyReward  myreward, d_2<? super o_2> $completion);

}
