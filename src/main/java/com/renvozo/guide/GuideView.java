/*
 * Full-screen overlay that shows one tutorial line at a time. show asks GuideManager whether the
 * current step belongs to the given photo id, fills the speaker head, name and text, then advances
 * and saves the step. Tapping the overlay hides it and retries the same photo id, so consecutive
 * steps for one character play in sequence. When a show call finds nothing to display, a listener
 * registered with setFinishListener is told once and then dropped. GuideHandler lets a posted
 * message trigger show(3).
 */
package com.renvozo.guide;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.data.BitmapCache;

/**
 * 引导流程的UI显示控件。
 *
 */
public final class GuideView extends RelativeLayout implements View.OnClickListener
{
    Context                     context;
    RelativeLayout              guideLayout;
    TextView                    guideText1;
    TextView                    guideText2;
    TextView                    guideName1;
    TextView                    guideName2;
    ImageView                   guideHead1;
    ImageView                   guideHead2;
    /**
     * Photo id of the last successful show, reused by onClick to try the next step.
     */
    int                         lastPersonId;
    boolean                     finishNotified;                    // 是否已通知结束事件，为false时等待通知
    public Handler              handler;
    OnGuideFinishListener   finishListener;


    public GuideView(Context context)
    {
        super(context);
        // Starts true so that no finish event fires until setFinishListener arms it.
        this.finishNotified = true;
        this.handler = new GuideHandler(this);
        this.context = context;

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params1);

        View view = LayoutInflater.from(context).inflate(R.layout.guidview, null);
        view.setLayoutParams(params1);
        addView(view);

        guideLayout = (RelativeLayout) view.findViewById(R.id.guid_layout);
        guideText1 = (TextView) view.findViewById(R.id.guid_text1);
        guideText2 = (TextView) view.findViewById(R.id.guid_text2);
        guideName1 = (TextView) view.findViewById(R.id.guid_name2);
        guideName2 = (TextView) view.findViewById(R.id.guid_name1);
        guideHead1 = (ImageView) view.findViewById(R.id.guid_head2);
        guideHead2 = (ImageView) view.findViewById(R.id.guid_head1);
        guideHead2.setVisibility(View.INVISIBLE);

        guideLayout.setOnClickListener(this);
        // Hidden until show finds a ready step.
        this.setVisibility(View.INVISIBLE);

    }

    @Override
    public final void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.guid_layout:
            // Hidden first; if show finds no further step for lastPersonId, the overlay stays
            // hidden and the finish listener may fire.
            this.setVisibility(View.INVISIBLE);
            this.show(lastPersonId);
            
            break;

        default:
            break;
        }
    }

    /**
     * 检测特定的人物Photo ID，如果当前引导为对应的人物，则显示该步骤的引导文字。
     *
     * @param personId 人物的Photo ID
     * @return 是否显示了引导
     */
    public final boolean show(int personId)
    {
        boolean result = false;
        GuideManager guideManager = GuideManager.getInstance();
        if (guideManager.isStepReady(personId))
        {
            // Add data to guide view
            this.setVisibility(View.VISIBLE);
            String headName = guideManager.guides.get(guideManager.guidStep).name;
            // Every head, name and text view is hidden first because the overlay is reused between
            // steps and each speaker kind turns on only its own views.
            guideHead1.setVisibility(View.INVISIBLE);
            guideHead2.setVisibility(View.INVISIBLE);
            guideName1.setVisibility(View.INVISIBLE);
            guideName2.setVisibility(View.INVISIBLE);
            guideText1.setVisibility(View.INVISIBLE);
            guideText2.setVisibility(View.INVISIBLE);
            
            // The step text is a format string whose first argument is the player's in-game name.
            String guideText = String.format(guideManager.guides.get(guideManager.guidStep).text, GGGApplication.playerName);// 格式化文本
            // Name X fills the first head and name slots with the player's avatar and name beside
            // the first text view, ZH shows the text alone, and any other name uses the second
            // slots.
            if (headName.equalsIgnoreCase("X"))// 主角
            {
                guideHead1.setVisibility(View.VISIBLE);
                guideHead2.setImageBitmap(null);
                guideHead1.setImageBitmap(GGGApplication.avatarBitmap);
                guideText1.setText(guideText);
                guideText1.setVisibility(View.VISIBLE);
                guideName1.setVisibility(View.VISIBLE);
                guideName1.setText(GGGApplication.playerName);
            }
            else if (headName.equalsIgnoreCase("ZH"))// 旁白
            {
                guideText1.setText(guideText);
                guideText1.setVisibility(View.VISIBLE);
            }
            else
            {
                // Any other name must be a key of nameToId, which gives the face index into
                // BitmapCache.faces.
                guideHead2.setVisibility(View.VISIBLE);
                guideHead2.setImageBitmap(null);
                guideHead2.setImageBitmap(BitmapCache.getInstance().faces[guideManager.nameToId.get(headName).intValue()]);
                guideText2.setText(guideText);
                guideText2.setVisibility(View.VISIBLE);
                guideName2.setVisibility(View.VISIBLE);
                guideName2.setText(headName);
            }
            // The advance is saved under "guidStep", where GuideManager reads it on the next launch.
            guideManager.guidStep++;
            // commit writes synchronously, so the advanced step is stored before show returns.
            GGGApplication.prefsEditor.putInt("guidStep", guideManager.guidStep).commit();
            result = true;
            lastPersonId = personId;
        }
        else
        {
            // 通知结束事件监听器指导流程已经结束
            if (!finishNotified)
            {
                // Only an armed listener fires, and it is cleared after onFinish, so a later empty
                // show does not call it again until setFinishListener is used.
                if (finishListener != null)
                {
                    finishNotified = true;
                    finishListener.onFinish();
                    finishListener = null;
                }
            }

        }

        return result;
    }

    public final void setFinishListener(OnGuideFinishListener listener)
    {
        // Re-arms notification: the next show that finds no ready step calls this listener once.
        finishNotified = false;// 等待通知
        finishListener = listener;
    }

}
