/*
 * Shows the comments a user has received as RecyclerView rows. onCreateItemViewHolder inflates
 * item_user_comment and wraps it in a holder that looks up its six child views once.
 * onBindItemViewHolder takes the UserCommentDetailEntity at the position from the base class's
 * dataList and fills those views. Both overrides first hand the call to PatchProxy with
 * changeQuickRedirect and stop there when it reports isSupported. Binding also writes back into
 * the entity by clearing product_name, so that change stays in the shared data list.
 */
package com.cyrotec.app.mass.user.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.view.CommentReplyView;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.mass.R;
import com.cyrotec.app.mass.user.apiEntity.UserCommentListItemEntity;

public class UserCommentListAdapter extends BaseRecyclerViewAdapter {
    /**
     * PatchProxy.proxy reads this static hook on every call to the two overrides. When the hook
     * handles a method, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String filterType;
    private int optionId;



    public UserCommentListAdapter(Activity context, LinearLayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The id 7216 and the parameter and return types identify this method to PatchProxy. A
        // handled call returns the holder supplied in result.result instead of inflating a new
        // one.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7216, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // The layout is inflated with no parent, so the layout params from the XML root are not
        // applied. That is why the next statement sets MATCH_PARENT width and WRAP_CONTENT height
        // explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_comment, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new UserCommentViewHolder(view);
    }


    /**
     * Holds the child views found once in the constructor, so each bind only sets values and does
     * not search the view tree again.
     */
    private class UserCommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView starImage; //星星
        public TextView nameText;       //用户名
        public ImageView avatarImage;   //用户头像
        public TextView contentText;    //评论信息
        public TextView timeText;       //时间、类型、商品名称
        public CommentReplyView replyView; //回复评论

        public UserCommentViewHolder(View itemView) {
            super(itemView);
            starImage = (ImageView) itemView.findViewById(R.id.sellerHonestyImg);
            nameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_user_avatar);
            contentText = (TextView) itemView.findViewById(R.id.tv_comment_content);
            timeText = (TextView) itemView.findViewById(R.id.tv_comment_time);
            replyView = (CommentReplyView) itemView.findViewById(R.id.commentReplyView);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7217, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes dataList holds only UserCommentDetailEntity items at every position.
        // Any other item type throws ClassCastException here.
        UserCommentListItemEntity.UserCommentDetailEntity userCommentDetailEntity = (UserCommentListItemEntity.UserCommentDetailEntity) dataList.get(position);
        UserCommentViewHolder userCommentViewHolder = (UserCommentViewHolder) holder;
        String content = "";
        String type = "";
        // Both branches set the visibility because holders are recycled. A row with no content
        // must hide a text view that an earlier row may have shown.
        if (userCommentDetailEntity.content == null || "".equals(userCommentDetailEntity.content)) {
            userCommentViewHolder.contentText.setVisibility(View.GONE);
        } else {
            userCommentViewHolder.contentText.setVisibility(View.VISIBLE);
            content = userCommentDetailEntity.content;
            userCommentViewHolder.contentText.setText(content);
        }
        userCommentViewHolder.replyView.setReply(userCommentDetailEntity.reply);

        userCommentViewHolder.nameText.setText(userCommentDetailEntity.commenter_name);
        // Both the loader's placeholder and its error image are the default avatar. With no avatar
        // URL the default is set directly, so a recycled row never keeps the previous user's
        // picture.
        if (!TextUtils.isEmpty(userCommentDetailEntity.commenter_avatar)) {
            ImageLoadManager.loadImage(context, userCommentDetailEntity.commenter_avatar, userCommentViewHolder.avatarImage, R.drawable.ymt_60x60_default, R.drawable.ymt_60x60_default);
        } else {
            userCommentViewHolder.avatarImage.setImageResource(R.drawable.ymt_60x60_default);
        }

        // A non-empty type_name from the server is used as the label. Otherwise the label comes
        // from type, so type must not be null on this path or startsWith throws. For example, type
        // "chat" gives the label "聊天评价" and clears product_name, while a type starting with
        // "dingdan" keeps product_name.
        if (!TextUtils.isEmpty(userCommentDetailEntity.type_name)) {
            type = userCommentDetailEntity.type_name;
            if (!userCommentDetailEntity.type.startsWith("dingdan")) {
                // This clears the field on the entity itself, not on a copy, so the product name
                // stays empty for this item on every later bind.
                userCommentDetailEntity.product_name = "";
            }
        } else if (userCommentDetailEntity.type.startsWith("dingdan")) {
            type = context.getString(R.string.buy_app_comment);
        } else if (userCommentDetailEntity.type.equals("coupons")) {
            type = context.getString(R.string.coupons_detail);
            userCommentDetailEntity.product_name = "";
        } else if (userCommentDetailEntity.type.equals("chat")) {
            type = "聊天评价";
            userCommentDetailEntity.product_name = "";
        } else {
            type = context.getString(R.string.account_comment);
            userCommentDetailEntity.product_name = "";
        }

        String market = "";
        // The product name is appended only when it is non-empty. For example, created_time "T",
        // type label "L" and product "P" give "T L / P"; with no product the text is just "T L".
        if (!(userCommentDetailEntity.product_name == null || "".equals(userCommentDetailEntity.product_name))) {
            market = " / " + userCommentDetailEntity.product_name;
        }
        userCommentViewHolder.timeText.setText(userCommentDetailEntity.created_time + " " + type + market);


        // show_star5 values 1 to 5 pick the matching star drawable. 0, negative values and
        // anything above 5 fall through to star_0. The image is applied as the view's background,
        // not as its image source.
        switch (userCommentDetailEntity.show_star5) {
            case 1:
                userCommentViewHolder.starImage.setBackgroundResource(R.drawable.star_1);
                break;
            case 2:
                userCommentViewHolder.starImage.setBackgroundResource(R.drawable.star_2);
                break;
            case 3:
                userCommentViewHolder.starImage.setBackgroundResource(R.drawable.star_3);
                break;
            case 4:
                userCommentViewHolder.starImage.setBackgroundResource(R.drawable.star_4);
                break;
            case 5:
                userCommentViewHolder.starImage.setBackgroundResource(R.drawable.star_5);
                break;
            case 0:
            default:
                userCommentViewHolder.starImage.setBackgroundResource(R.drawable.star_0);
                break;
        }

    }

}
