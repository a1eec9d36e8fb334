/*
 * Static helpers that build SVG text labels and rounded tooltips, escaping text with
 * appendEscaped. appendText either writes wrapped text elements or, given a null buffer, only
 * measures them, packing the width into the low 16 bits and the height above them. appendTooltip
 * measures first to size its body. It then outlines the body with appendCircle, writes the text
 * again and adds a pointer shape.
 */
package com.briravio.carto.render;

/**
	SVG形式のラベル及びツールチップ出力ユーティリティ。
*/
public class SvgShapes {
/**
	XMLの特殊文字を文字参照に置き換えて追記する。
*/
private static void appendEscaped(StringBuffer buf,String s){
	// Only these five characters are replaced; every other character is copied as it is.
	for(int i=0;i<s.length();i++){
		char c = s.charAt(i);
		switch(c){
		case '&': buf.append("&amp;");break;
		case '<': buf.append("&lt;");break;
		case '>': buf.append("&gt;");break;
		case '"': buf.append("&quot;");break;
		case '\'': buf.append("&#39;");break;
		default: buf.append(c);break;
		}
	}
}
/**
	テキストを1行の最大文字数ごとに空白位置で折り返し、<em>text</em>要素として書き出す。
	@param optBuf		作業用のバッファ（オプション）
	@param frag		テキスト
	@param maxWidth	1行の最大文字数（0以下なら28）
	@param tone		文字色（nullなら青）
	@param size		フォントサイズ
	@param first	cam:end属性を付ける場合true
	@return ボックス（下16ビット＝幅、上のワードに高さを格納）。
			折り返さずにバッファへ書き出した場合は0
*/
public static int appendText(StringBuffer optBuf,String frag, int maxWidth,String tone,int size,boolean first){
	maxWidth	= maxWidth>0 ? maxWidth : 28;
	int	width,limit		= frag.length();
	// Text exactly maxWidth characters long is already wrapped.
	if(limit >= maxWidth){
		int	leading = 26;
		// For example, 60 characters with maxWidth 28 gives 3 rows.
		int rows = limit/maxWidth +1,charsOnLine = 0;
		for(int	i=0,at=0;i<rows;i++){
			int	next = frag.length();
			if(i<rows-1){
				// 行の区切り目標位置に近い方の空白で折り返す
				int target = (i+1)*limit/rows;
				// It breaks at whichever space is nearer to the target, and a tie goes backward:
				// with a target of 20 and spaces at 17 and 22, it breaks at 22. If there is no
				// space at all, the text is cut at the target itself.
				int before = frag.lastIndexOf(' ',target);
				int backDelta = before==-1?9999:target-before;
				next = frag.indexOf(' ',target);
				int forwardDelta = next-target;
				if(before==-1) before = target;
				if(next==-1||forwardDelta>=backDelta) next = before;
			}
			// Because at becomes next, the breaking space starts the following line.
			String part = frag.substring(at,next);
			if(optBuf != null){
				optBuf.append("<text ");
				optBuf.append(first?"cam:end='1' ":"");
				optBuf.append("font-size='");optBuf.append(size);
				optBuf.append("' fill='");
				optBuf.append(tone!=null?tone:"blue");
				optBuf.append("' x='10' y='");
				optBuf.append(leading);
				optBuf.append("'>");appendEscaped(optBuf,part);
				optBuf.append("</text>");
			}
			if((width = part.length()) > charsOnLine) charsOnLine = width;
			// Each line moves down (size-2)*3, which is 30 for size 12.
			leading += (size-2)*3;
			at = next;
		}
		// A longest line of 22 characters at size 12 gives (22*8+20)*12/8 = 294; anything narrower
		// than 64 is raised to 64.
		width = (int)((float)(charsOnLine * 8 + 20)*(float)size/8.0f);
		width = width<64 ? 64 : width;
		// With three rows at size 12, leading reaches 26+90=116, so the packed height is 110.
		return	width & 0xffff | (leading - 6 << 16);
	}
	// When unwrapped text is written to a buffer the result is 0, so sizes must be measured with a
	// null buffer.
	if(optBuf != null){
		optBuf.append("<text ");
		optBuf.append(first?"cam:end='1' ":"");
		optBuf.append("font-size='");optBuf.append(size);
		optBuf.append("' fill='");
		optBuf.append(tone!=null?tone:"blue");
		optBuf.append("' x='10' y='26'>");
		appendEscaped(optBuf,frag);
		optBuf.append("</text>");
		return 0;
	}
	width = (int)((float)(frag.length() * 8 + 20) * (float)size/8.0f);
	width = width<64 ? 64 : width;
	// Unwrapped text always measures 48 high.
	return	width & 0xffff | (48 << 16);
}
/**
	角丸矩形の四隅の円弧（30度刻み）の点列を書き出す。
*/
public static void appendCircle(StringBuffer buffer,int width,int height,int radius){
	// For each corner in turn it writes four points at 0, 30, 60 and 90 degrees from that corner's
	// starting angle, which advances a quarter turn per corner; with radius 20, the first point is
	// (width, height-20).
	float r = radius;
	float theta = 0f;
	for(int corner=0;corner<4;corner++){
		int cx = corner!=0&&corner!=3 ? radius : width-radius;
		int cy = corner>=2 ? radius-1 : height-radius;
		float t = theta;
		for(int steps=0;steps<4;steps++){
			// The int cast truncates toward zero before the centre offset is added.
			buffer.append((int)(r*Math.cos(t)) + cx);
			buffer.append(',');
			buffer.append((int)(r*Math.sin(t)) + cy);
			buffer.append(' ');
			t += 0.5235988f;
		}
		theta += 1.5707964f;
	}
}
/**
	ツールチップを作図する。
	<p>
		指定されたコンテンツから角丸吹き出しのツールチップを組み立て、作業用バッファに追記する。
	</p>
		@param buffer	作業用のバッファ
		@param id	ツールチップの本体と吹き出し口の識別子に付ける接頭辞
		@param frag	ツールチップの本文（テキスト、nullなら"..."）
		@param width	1行の最大文字数（0以下なら28）
		@param ex,ey	ツールチップの配置位置
		@param pos	表示遅延（0なら指定しない）
		@param phys	クリック時のスクリプト（nullなら指定しない）
		@param fontSize	フォントサイズ
*/
public static void appendTooltip(StringBuffer buffer,String id,String frag,int width,float ex,float ey,int pos,String phys,int fontSize){
	frag = frag!=null?frag:"...";
	// A null buffer makes this call measure only, giving the box size before any markup is
	// written.
	int box = appendText(null,frag,width,null,fontSize,false);
	int boxWidth = 0xffff & box;
	int boxHeight = box>>16;
	String an1 = id + "TTBody";
	String an2 = id + "TTQueue";
	buffer.append("<cam:tt cam:nz='2' transform='translate(");
	buffer.append((int)ex);buffer.append(",");buffer.append((int)ey);
	buffer.append(")' cam:body='");buffer.append(an1);
	buffer.append("' cam:queue='");buffer.append(an2);
	if(pos != 0){buffer.append("' cam:delay='");buffer.append(pos);}
	if(phys != null){buffer.append("' onclick='");appendEscaped(buffer,phys);}
	buffer.append("'><defs><rect id='");
	buffer.append(an1);
	buffer.append("' width='"+boxWidth+"' height='"+boxHeight+"'><polygon style='fill:white;stroke:black;stroke-width:2' points='");
	appendCircle(buffer,boxWidth,boxHeight,20);
	buffer.append("'/>");
	// The text is written with the same width and font size used for measuring, so it fits the box
	// that was drawn.
	appendText(buffer,frag,width,null,fontSize,false);
	buffer.append("</rect><g id='");
	buffer.append(an2);
	buffer.append("'><polygon style='fill:white;stroke:none' points='16,0 0,24 32,0'/><polyline style='fill:none;stroke:black;stroke-width:2' points='16,0 0,24 32,0'/></g>");
	buffer.append("</defs></cam:tt>");
}
}
