/*
 * Renders an intraday stock chart with a price line, an average-price line, shaded fill and volume
 * bars, plus a crosshair cursor driven by touch. setData turns cumulative volumes into per-entry
 * volumes and finds the price and volume ranges. It then widens the price range so it is symmetric
 * around the previous close read from StockDetailActivity.stockResult. onDraw runs drawBorder,
 * drawShangDFX and drawXiaDFX before the line and cursor, because they compute the shared heights,
 * centre-line y and column width that later steps read. onTouchEvent picks the entry whose
 * horizontal slot holds the touch and stores it in curLine for drawCursor.
 */
package com.symevex.x.view.stock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.symevex.stringUtil.StringPars;
import com.symevex.webstock.stock.entity.StockHQBJEntity;
import com.symevex.webstock.stock.entity.TimeLineEntity;
import com.symevex.x.R;
import com.symevex.x.activity.StockDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("DrawAllocation")
public class TimeView<T> extends BaseView<T> {

	/**
	 * Number of horizontal bands in the price area; drawShangDFX draws rows 0 to topNum, but its
	 * switch only draws for rows 0 to 4.
	 */
	private float topNum=4;// segment for border.
	private float bomNum=2;// bottom for segment.
	private float levelNum=4;

	/**
	 * All three are recomputed by drawBorder on every draw; bomHeight is the volume area with the
	 * time-label height already taken off.
	 */
	private float topHeight=0,bomHeight=0,bomtxtHeight=0;
	private float levelDW=0;// demension witdth for every level.
	private final float drawt=24;
	/**
	 * min and vmin start at Float.MAX_VALUE so the first entry replaces them; drawShangDFX also
	 * treats min still equal to Float.MAX_VALUE as "no data" and then skips the min labels.
	 */
	private float max=0,min=Float.MAX_VALUE,maxZF=0,minZF=0,vmax=0,vmin=Float.MAX_VALUE;
	/**
	 * Cursor state set by onTouchEvent: CURSOR is true while a finger is down or moving, and X and
	 * Y hold the last touch point.
	 */
	boolean CURSOR=false;
	float X=-1,Y=-1;
	 ArrayList<TimeLineEntity> list=null;
	 /**
	  * cout is the number of horizontal slots the inner width is split into; dfw is the width of
	  * one slot, computed in drawTimeLine.
	  */
	 float cout=242,dfw=0;
	 /**
	  * Entry under the cursor; it is kept after ACTION_UP, but drawCursor only runs while CURSOR
	  * is true.
	  */
	 TimeLineEntity curLine=null;
	 /**
	  * Stored here, but the range and label code in this class reads the previous close from
	  * StockDetailActivity.stockResult instead.
	  */
	 StockHQBJEntity sshq=null;
	 /**
	  * Y of the solid centre line, set by drawShangDFX; onDraw reuses it for the flat yellow line,
	  * so drawShangDFX must run first.
	  */
	 float shangdfz=-1;
	 public TimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public TimeView(Context context) {
        super(context);
        setFocusable(true);
    }
    /**
     * initial the date.
     */
    private void defaultdate(){
    	 // Must run before each new data set, otherwise the old extremes would carry over into the
    	 // new ranges.
    	 maxZF=0;minZF=0;vmax=0;vmin=Float.MAX_VALUE;max=0;min=Float.MAX_VALUE;
    }

    /*************set data for view ************/

	public void setData(ArrayList<TimeLineEntity> list,StockHQBJEntity sshq) {
		defaultdate();this.sshq=sshq;
		// Entries are changed in place: volume becomes the difference between successive
		// cumulative m_fVolume values, and the first entry keeps its cumulative value.
		for (int i = 0; i < list.size(); i++) {

			if (i==0) {
				list.get(i).setVolume(list.get(i).getM_fVolume());
			}else{
				list.get(i).setVolume(list.get(i).getM_fVolume()-list.get(i-1).getM_fVolume());
			}
			vmax = Math.max(vmax, list.get(i).getVolume());
			vmin = Math.min(vmin, list.get(i).getVolume());
			max = Math.max(max, list.get(i).getM_fNewPrice());
			min = Math.min(min, list.get(i).getM_fNewPrice());
		}

		// Without previous-close data the list is not stored and no redraw is requested, so the
		// chart keeps its old data.
		if(StockDetailActivity.stockResult.getHqbj()!=null){

			// Makes the previous close sit in the middle of the range. Example: close 10, max
			// 10.5, min 9.8 gives cc 0.5 and xa 0.2; since cc > xa, min becomes 9.5 and the range
			// is 9.5 to 10.5.
			if (max!=min) {
				if (max>StockDetailActivity.stockResult.getHqbj().getM_fLastClose()) {// max > prelast
					float cc=max -StockDetailActivity.stockResult.getHqbj().getM_fLastClose();
					float xa=StockDetailActivity.stockResult.getHqbj().getM_fLastClose() - min;
					if (Math.abs(cc)>xa) { min = StockDetailActivity.stockResult.getHqbj().getM_fLastClose() - cc; } else { max =StockDetailActivity.stockResult.getHqbj().getM_fLastClose() + xa; }

				}else if(StockDetailActivity.stockResult.getHqbj().getM_fLastClose() >=max){// prelast >= max
					float cc= StockDetailActivity.stockResult.getHqbj().getM_fLastClose() - min;
					max = StockDetailActivity.stockResult.getHqbj().getM_fLastClose() + cc;
				}
				
			} else {
				// With a single price, xa equals -sh, so the first test always holds and min is
				// mirrored below the close.
				if (max>StockDetailActivity.stockResult.getHqbj().getM_fLastClose()) {// max > prelast
					float sh=max -StockDetailActivity.stockResult.getHqbj().getM_fLastClose();
					float xa=StockDetailActivity.stockResult.getHqbj().getM_fLastClose() - min;
					if (Math.abs(sh)>=Math.abs(xa)) { min = StockDetailActivity.stockResult.getHqbj().getM_fLastClose() - sh; } else { max =StockDetailActivity.stockResult.getHqbj().getM_fLastClose() + xa; }

				}else if(StockDetailActivity.stockResult.getHqbj().getM_fLastClose() >max){// prelast > max
					float sh= StockDetailActivity.stockResult.getHqbj().getM_fLastClose() - min;
					max = StockDetailActivity.stockResult.getHqbj().getM_fLastClose() + sh;
				}else if(StockDetailActivity.stockResult.getHqbj().getM_fLastClose()==max){//max=min=prelast?
					max=StockDetailActivity.stockResult.getHqbj().getM_fLastClose()+10;
					min=StockDetailActivity.stockResult.getHqbj().getM_fLastClose()-10;
				}
			}
			// The percent labels are taken from the widened range, so they match the price labels.
			maxZF=(max-StockDetailActivity.stockResult.getHqbj().getM_fLastClose())/StockDetailActivity.stockResult.getHqbj().getM_fLastClose()*100;
			// Example continued: close 10 and widened range 9.5 to 10.5 give maxZF 5 and minZF -5.
			minZF=(min-StockDetailActivity.stockResult.getHqbj().getM_fLastClose())/StockDetailActivity.stockResult.getHqbj().getM_fLastClose()*100;
			this.list=list;
			postInvalidate();

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		 // Any exception during drawing is printed and the rest of the frame is skipped.
		 try {
				drawBorder(canvas);
				drawShangDFX(canvas);
				drawXiaDFX(canvas);
				// When the latest price or previous close is zero, only a flat yellow line at the
				// centre is drawn in place of the data.
				if (StockDetailActivity.stockResult.getHqbj()!=null&&(StockDetailActivity.stockResult.getHqbj().getM_fNewPrice()==0||StockDetailActivity.stockResult.getHqbj().getM_fLastClose()==0)) {
					Paint yellowp=new Paint();
					yellowp.setColor(Color.YELLOW);
					yellowp.setStyle(Paint.Style.STROKE);
					yellowp.setAntiAlias(true);
					yellowp.setStrokeWidth(2);
					canvas.drawLine(BORDERW,shangdfz, getWidth()-BORDERW,shangdfz, yellowp);
				} else if(list!=null){
					drawTimeLine(canvas);
				}


				if (CURSOR&&curLine!=null) drawCursor(canvas);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	private void drawBorder(Canvas canvas) {
		// Example: a 300-pixel-high view gets a 200-pixel price area, and the remaining 100 minus
		// the time-label height is left for volume.
		topHeight=(float) (getHeight()*2/3.0);
		bomHeight=getHeight()-topHeight;

		 //----------draw the text at the bottom-----------
		Paint btimeP=new Paint();
		btimeP .setTextSize(16);
		btimeP.setColor(getResources().getColor(R.color.stock_black));
		btimeP.setAntiAlias(true);
		// The height of the "09:30" text sets bomtxtHeight, which every later step uses to keep
		// out of the label strip.
		float  btwh[]=getStringWH(btimeP,"09:30");
		canvas.drawText("09:30", BORDERW, getHeight()-BORDERW, btimeP);
		btimeP.setTextAlign(Align.CENTER);
		canvas.drawText("11:30", getWidth()/2f, getHeight()-BORDERW, btimeP);
		btimeP.setTextAlign(Align.RIGHT);
		canvas.drawText("15:00", getWidth()-BORDERW, getHeight()-BORDERW, btimeP);
		// when bottom height reduce the height of bottomtxtheight .
		bomHeight=bomHeight-btwh[1];bomtxtHeight=btwh[1];
		// draw the border
		Paint paint=new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(BORDERW);
		paint.setColor(Color.argb(255, 82, 81, 82));
		paint.setStyle(Style.STROKE);
		// The frame's bottom edge stops above the time labels.
		canvas.drawRect(new RectF(BORDERW,BORDERW, getWidth()-BORDERW, getHeight()-BORDERW-bomtxtHeight), paint);
	}
	/**
	 *draw the top Dashed line.
	 * @param canvas
	 */
	private void drawShangDFX(Canvas canvas) {

		// Example: with topHeight 200 and topNum 4, rows fall every 50 pixels, so the solid centre
		// line (row 2) is at y 100.
		float topdh=topHeight /topNum;  // draw the Horizontal topNum line in top
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.argb(255, 82, 81, 82));
		p.setAntiAlias(true);
		Path path = new Path();

		Paint	leftt = new Paint();leftt.setTextSize(16);
		leftt.setAntiAlias(true);
		Paint rightT= new Paint();rightT.setTextSize(16);rightT.setTextAlign(Align.RIGHT);rightT.setAntiAlias(true);
		Paint cenT= new Paint();cenT.setTextSize(16);  cenT.setAntiAlias(true);

		for (int i = 0; i <topNum+1; i++) {// draw solid Horizontal top full numbers of line .
			p.setStrokeWidth(BORDERW/2f);
			switch (i) {
			case 0: if (max!=0) {

						leftt .setColor(Color.argb(255, 255, 0, 0));
						// The top label is drawn only for a positive max; the percent label is
						// built as "+" plus the absolute value of maxZF.
						if (max>0) canvas.drawText(String.format("%.2f", max), BORDERW*2+4, BORDERW+getStringWH(leftt, max+"")[1]+4, leftt);
						rightT.setColor(Color.argb(255, 255, 0, 0));
						canvas.drawText("+"+String.format("%.2f", Math.abs(maxZF))+"%",getWidth()-BORDERW*2-4,BORDERW+getStringWH(rightT, String.format("%.2f", Math.abs(maxZF))+"%")[1]+4, rightT );
					} break;
			case 1: {path.moveTo(BORDERW,topdh*i);
				     path.lineTo(getWidth()-BORDERW, topdh*i);
					 p.setPathEffect(effects);
					 canvas.drawPath(path, p);} break;
			// The centre row stands for the previous close, because setData centred the range on
			// it.
			case 2: p.setStrokeWidth(BORDERW);shangdfz=topdh*i;canvas.drawLine(BORDERW,shangdfz, getWidth()-BORDERW,shangdfz, p);
					 cenT .setColor(Color.argb(255, 140, 138, 140));
					 if (max!=0&&min!=Float.MAX_VALUE) {canvas.drawText(String.format("%.2f", StockDetailActivity.stockResult.getHqbj().getM_fLastClose()),BORDERW+4,topdh*i+getStringWH(cenT, "0.00")[1]/2, cenT);}

				break;
			case 3 : {	path.moveTo(BORDERW,topdh*i);
			  		 	path.lineTo(getWidth()-BORDERW, topdh*i);
					 	p.setPathEffect(effects);
					 	canvas.drawPath(path, p);} break;
			// Row 4 is the bottom of the price area; its line is twice the border width and the
			// min labels sit just above it.
			case 4 : {Paint bottom = new Paint();
					   bottom.setStyle(Paint.Style.STROKE); bottom.setColor(Color.argb(255, 82, 81, 82)); bottom.setStrokeWidth(BORDERW*2); bottom.setAntiAlias(true);
					   canvas.drawLine(BORDERW, topdh*i,getWidth()-BORDERW,topdh*i, bottom);
					   if (min!=Float.MAX_VALUE) {
						   leftt.setColor(Color.argb(255, 0, 154, 0));
						   canvas.drawText(String.format("%.2f", min),BORDERW*2+4,topHeight-BORDERW-4, leftt);
						   rightT.setColor(Color.argb(255, 0, 154, 0));
						   canvas.drawText("-"+String.format("%.2f", Math.abs(minZF))+"%",getWidth()-BORDERW*2-4,topHeight-BORDERW-4,rightT);}
					   }  break;
			}
		}
		// Vertical lines are drawn at 1 to levelNum-1, so the default of 4 gives three inner
		// lines, splitting the width into four parts.
		levelDW=(getWidth()-BORDERW*2)/levelNum;
		for (int i = 1; i < levelNum; i++) {// draw Vertical full numbers of line to separate the time sections.

			path.moveTo(BORDERW+levelDW*i,BORDERW);
			path.lineTo(BORDERW+levelDW*i, getHeight()-BORDERW-bomtxtHeight);
		    p.setPathEffect(effects);
		    canvas.drawPath(path, p);
		}
	}
	/**
	 * draw the  dashed line at the bottom.
	 *
	 */
	private void drawXiaDFX(Canvas canvas) {
		Path path = new Path();
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.argb(255, 82, 81, 82));
		p.setAntiAlias(true);

		// With bomNum 2 this draws one dashed line halfway down the volume area.
		float xdh=bomHeight /bomNum;
		for (int i = 1; i < bomNum; i++) {
			path.moveTo(BORDERW,topHeight+i*xdh);
			path.lineTo(getWidth()-BORDERW, topHeight+i*xdh);
		    p.setPathEffect(effects);
		    canvas.drawPath(path, p);
		}
		Paint pt=new Paint();
		pt.setColor(Color.GRAY);pt.setAntiAlias(true);pt.setTextSize(16);
		// Only the largest per-entry volume is labelled, near the top of the volume area.
		canvas.drawText(StringPars.number2String(vmax), BORDERW+4, getHeight()-bomHeight+4, pt);
	}


	/**
	 * paint the timeLine
	 * @param canvas
	 */
	private void drawTimeLine(Canvas canvas) {

		if (list==null)  return;
		Paint paint=new Paint();
		paint.setColor (getResources().getColor(R.color.stock_red));
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		// average line
		Paint averagePaint=new Paint();
		averagePaint.setColor(Color.YELLOW);averagePaint.setStyle(Paint.Style.STROKE);averagePaint.setAntiAlias(true);averagePaint.setStrokeWidth(2);
		// fill below the price line
		Paint fillPaint=new Paint();
		fillPaint.setColor(Color.argb(100, 69, 158, 249));fillPaint.setStyle(Paint.Style.FILL);fillPaint.setStrokeWidth(2);fillPaint.setAntiAlias(true);fillPaint.setStrokeWidth(12);

		Path path=new Path();
		// set the gradient color and shader
		fillPaint.setShader(new LinearGradient(0, 0, 0,topHeight, Color.argb(255, 255, 240, 243),Color.argb(255, 255, 240, 243), Shader.TileMode.REPEAT));
		// Each entry gets a slot cout wide of the inner width, so an inner width of 484 gives dfw
		// 2. Entries past cout are placed beyond the right border.
		dfw = (getWidth()-BORDERW*2)/cout;
		for (int i=0;i<list.size();i++){

			paint.setColor(Color.argb(255, 255, 165, 174));
			// The slot runs from BORDERW+dfw*i to one dfw further right. The average price is
			// amount divided by the cumulative m_fVolume times 100, and both heights come from
			// getTopH.
			list.get(i).setMrectF(list.get(i).new MyRectF(BORDERW+dfw*i,BORDERW+dfw*i+dfw,getTopH(list.get(i).getM_fNewPrice()),getTopH(list.get(i).getM_fAmount()/(list.get(i).getM_fVolume()*100))));
			// draw the line price and the average line
			if (i==0) {
				path.moveTo(list.get(i).getMrectF().getLeft(), list.get(i).getMrectF().getPriceHeight());
				path.lineTo(list.get(i).getMrectF().getRight(), list.get(i).getMrectF().getPriceHeight());

				// The first entry draws a flat segment for both price and average with the same
				// pink paint, since it has no previous point to join.
				canvas.drawLine( list.get(i).getMrectF().getLeft(), list.get(i).getMrectF().getPriceHeight(), list.get(i).getMrectF().getRight(), list.get(i).getMrectF().getPriceHeight(), paint);
				canvas.drawLine( list.get(i).getMrectF().getLeft(), list.get(i).getMrectF().getJxHeight(), list.get(i).getMrectF().getRight(), list.get(i).getMrectF().getJxHeight(), paint);
			}else{
				// Each segment runs from the previous entry's height at this slot's left edge to
				// this entry's height at its right edge.
				canvas.drawLine( list.get(i).getMrectF().getLeft(), list.get(i-1).getMrectF().getPriceHeight(), list.get(i).getMrectF().getRight(), list.get(i).getMrectF().getPriceHeight(), paint);
				 canvas.drawLine( list.get(i).getMrectF().getLeft(), list.get(i-1).getMrectF().getJxHeight(), list.get(i).getMrectF().getRight(), list.get(i).getMrectF().getJxHeight(), averagePaint);
			     path.lineTo(list.get(i).getMrectF().getRight(), list.get(i).getMrectF().getPriceHeight());
			}
			// close the filled area
			if (i==list.size()-1) {
				// After the last entry the fill outline drops to the bottom of the price area and
				// goes back to the left border, so drawPath fills the area under the price line.
				path.lineTo(list.get(i).getMrectF().getRight(),topHeight-BORDERW );
				path.lineTo(BORDERW, topHeight-BORDERW);
				path.close();

			}
	   float x=list.get(i).getMrectF().getLeft()+((list.get(i).getMrectF().getRight()-list.get(i).getMrectF().getLeft())/2);
	   if (i>=1) {
		   // The bar colour is set only after the price line has been drawn pink: red when the
		   // price is unchanged or higher than the previous entry, green when lower. The first bar
		   // stays pink.
		   if (list.get(i).getM_fNewPrice()>=list.get(i-1).getM_fNewPrice()) paint.setColor(Color.argb(255, 230, 0,2));
		   else                                                               paint.setColor(Color.argb(255, 7, 164, 85));
	   }
	   // draw the line of  volume at the bottom
	   canvas.drawLine(x, getHeight()-BORDERW-bomtxtHeight, x, VolumeToHeight(list.get(i).getVolume()), paint);
		}  canvas.drawPath(path, fillPaint);
	}

	/**
	 * Calculated the y axis coordinate.
	 * @param val
	 * @return
	 */
	private float getTopH(float val) {
		// Exact max and min are pinned just inside the frame; other values scale linearly.
		// Example: min 9.5, max 10.5 and topHeight 200 put 10 at 100 - BORDERW.
		return val==max?BORDERW*2+1:
			   val==min?topHeight-BORDERW*3:
			   topHeight - BORDERW - ((val - min) / ( max - min)) * topHeight;
	}

	/**
	 * return the height of bars or volume lines .
	 * @param val
	 * @return
	 */
	private float VolumeToHeight(float val) {
		// vmin maps to the bottom of the volume area and vmax to bomHeight above it.
		return getHeight()- BORDERW -bomtxtHeight- ((val-vmin) / (vmax-vmin)) * bomHeight;
	}
 /************************** function for cursor ********************************************************/
	/**
	 * Deal the touch event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true for every event, so this view takes the whole gesture.
		if (event.getAction()==MotionEvent.ACTION_DOWN||event.getAction()==MotionEvent.ACTION_MOVE) {
			 CURSOR=true;
			 X=event.getX();Y=event.getY();
			 // Entries are searched only when the touch is inside the price area and data exists;
			 // elsewhere the cursor flag is set but curLine stays as it was.
			 if (list!=null&&X>BORDERW&&X<getWidth()-BORDERW&&Y>BORDERW&&Y<topHeight)  {
		        for (int i = 0; i < list.size(); i++) {
				    if (list.get(i).getMrectF()!=null&&curCont(list.get(i).getMrectF(),X)) {
				    	curLine=list.get(i); postInvalidate(); break;
				    }
				}
			}
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			    // Clearing the flag does not request a redraw, so the cursor disappears at the
			    // next invalidation.
			    X=-1;Y=-1;CURSOR=false;
		}return true;
	}

/**
 * judge the MRectF.
 * @param f
 * @param X
 * @return
 */
	private boolean curCont(TimeLineEntity.MyRectF f, float X) {
		// Both bounds are strict, so a touch exactly on the edge between two slots matches
		// neither.
		return X>f.getLeft()&&X<f.getRight();
	}

	/**
	 * draw the cursor
	 * @param canvas
	 */
	private void drawCursor(Canvas canvas) {
		try {

			Paint cur=new Paint();
			cur.setColor(Color.argb(255, 130, 130, 130));cur.setStyle(Paint.Style.STROKE);cur.setStrokeWidth(BORDERW);cur.setAntiAlias(true);
			canvas.drawRect(100, 100, 100, 100, cur);

			Paint ltpaint=new Paint();
			ltpaint.setColor(Color.argb(255, 3, 3, 3));
			ltpaint.setTextAlign(Align.LEFT);
			ltpaint.setTextSize(16);
			ltpaint.setStyle(Paint.Style.FILL);

			// Text size of the price plus a trailing "_" sets the price tag's width; 8 pixels are
			// added to its height as padding.
			float[] lt = getStringWH(ltpaint, " "+String.format("%.2f", curLine.getM_fNewPrice())+"_");lt[1]+=8;

			Paint ltf=new Paint();
			ltf.setColor(Color.argb(255, 136, 136, 136));
			ltf.setStyle(Paint.Style.FILL);

			float x=curLine.getMrectF().getLeft()+((curLine.getMrectF().getRight()-curLine.getMrectF().getLeft())/2);
			// The price tag is centred on the entry's price height at the left border, and the
			// horizontal cursor line starts where the tag ends.
			canvas.drawRect(BORDERW, curLine.getMrectF().getPriceHeight()-lt[1]/2, BORDERW+lt[0], curLine.getMrectF().getPriceHeight()+lt[1]/2,ltf);

			canvas.drawText(" "+String.format("%.2f", curLine.getM_fNewPrice()), BORDERW, curLine.getMrectF().getPriceHeight()+lt[1]/2-6,ltpaint);
			canvas.drawLine(BORDERW+lt[0], curLine.getMrectF().getPriceHeight(), getWidth()-BORDERW,curLine.getMrectF().getPriceHeight(), cur);


			// The time tag is sized from "_15:30" and centred under the slot. It is moved to sit
			// against the left or right border when centring would push it past the frame.
			float  btime[]=getStringWH(ltpaint, "_15:30");
			if ((x-(btime[0]/2))<BORDERW) {
				canvas.drawRect(BORDERW, getHeight()-bomtxtHeight, btime[0]+BORDERW, getHeight(), ltf);
				canvas.drawText(" "+fsdataFormate( curLine.getM_time()), BORDERW, getHeight(), ltpaint);
			} else if ((btime[0]/2)+x>getWidth()-BORDERW) {
				canvas.drawRect(getWidth()-BORDERW-btime[0], getHeight()-bomtxtHeight, getWidth()-BORDERW, getHeight(), ltf);
				ltpaint.setTextAlign(Align.RIGHT);
				canvas.drawText( fsdataFormate(curLine.getM_time())+" ", getWidth()-BORDERW, getHeight(), ltpaint);
			} else {
				canvas.drawRect(x-(btime[0]/2), getHeight()-bomtxtHeight, x+(btime[0]/2), getHeight(), ltf);
				canvas.drawText(" "+fsdataFormate(curLine.getM_time()),x-(btime[0]/2), getHeight(), ltpaint);
			}

			 // The vertical cursor line goes through the slot centre, from the top border down to
			 // the time-label strip.
			 canvas.drawLine(x, BORDERW, x, getHeight()-BORDERW-bomtxtHeight, cur);
		} catch (Exception e) {
			e.printStackTrace();
		}}

	/**
	 * The int overload lets integer arguments be passed; each setter only takes effect at the next
	 * draw.
	 */
	public void setTopNum(int topNum) {
		this.topNum = topNum;
	}

	public float getTopNum() {
		return topNum;
	}
	public void setTopNum(float topNum) {
		this.topNum = topNum;
	}

	public float getBomNum() {
		return bomNum;
	}
	public void setBomNum(float bomNum) {
		this.bomNum = bomNum;
	}
	public void setBomNum(int bomNum) {
		this.bomNum = bomNum;
	}
	public float getTopHeight() {
		return topHeight;
	}
	/**
	 * drawBorder overwrites this on every draw, so a value set here lasts only until the next
	 * onDraw; the same holds for bomHeight, and drawShangDFX does the same for levelDW.
	 */
	public void setTopHeight(float topHeight) {
		this.topHeight = topHeight;
	}
	public float getBomHeight() {
		return bomHeight;
	}
	public void setBomHeight(float bomHeight) {
		this.bomHeight = bomHeight;
	}
	public float getLevelDW() {
		return levelDW;
	}
	public void setLevelDW(float levelDW) {
		this.levelDW = levelDW;
	}
	public float getLevelNum() {
		return levelNum;
	}
	public void setLevelNum(float levelNum) {
		this.levelNum = levelNum;
	}
	public float getMax() {
		return max;
	}
	/**
	 * setData recomputes max, min, maxZF and minZF from the data, replacing values set here.
	 */
	public void setMax(float max) {
		this.max = max;
	}
	public float getMin() {
		return min;
	}
	public void setMin(float min) {
		this.min = min;
	}
	public float getMaxZF() {
		return maxZF;
	}
	public void setMaxZF(float maxZF) {
		this.maxZF = maxZF;
	}
	public float getMinZF() {
		return minZF;
	}
	public void setMinZF(float minZF) {
		this.minZF = minZF;
	}

	/**
	 * 分时时间转换
	 * If the time is shorter than 14 characters it is parsed as hour and minute,
	 * otherwise as a full date and time; either way the hour and minute are returned.
	 * @param date
	 * @return
	 */
	public static  String fsdataFormate(String date){
		  String s="";
		 try {
			 // The length is measured before the quotes are stripped. A ParseException leaves s
			 // empty, so the cursor shows a blank time.
			 if (date.length()<14) {
				 Date dat=new SimpleDateFormat("HH:mm").parse(date.replaceAll("\"", ""));
				 s = new SimpleDateFormat("HH:mm").format(dat);
			 } else {
				 Date dat=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(date.replaceAll("\"", ""));
				 s = new SimpleDateFormat("HH:mm").format(dat);
			 }
		} catch (ParseException e) {
			 e.printStackTrace();
		}
		 return s;
	}
	/**
	 * Callback that receives a single time-line entry.
	 */
	public interface refreshCallBack{
		 public void callback(TimeLineEntity line);
	 }
}
