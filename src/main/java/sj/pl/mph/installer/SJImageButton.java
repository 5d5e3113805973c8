package sj.pl.mph.installer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.sj.mph.installer.R;

public class SJImageButton extends RelativeLayout
{
	LayoutInflater inflater = null;
	RelativeLayout container;
	ImageView leftIcon, rightIcon;
	TextView label;

	public SJImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public SJImageButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews()
	{
		this.inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.inflater.inflate(R.layout.sj_image_button, this, true);

		this.container = (RelativeLayout) this.findViewById(R.id.rl);

		this.label = (TextView)this.findViewById(R.id.tv);
			
		this.leftIcon = (ImageView)this.findViewById(R.id.imgL);
		this.rightIcon = (ImageView)this.findViewById(R.id.imgR);
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{		
		this.container.setEnabled(enabled);
		if(!enabled)
		{
			this.label.setTextColor(getResources().getColor(R.color.Gray));
			this.rightIcon.setVisibility(View.GONE);
			this.leftIcon.setVisibility(View.GONE);
		}
		else
		{
			this.label.setTextColor(getResources().getColor(R.color.White));
			this.rightIcon.setVisibility(View.VISIBLE);
			this.leftIcon.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener onClickListener)
	{
		this.container.setOnClickListener(onClickListener);
	}

}
