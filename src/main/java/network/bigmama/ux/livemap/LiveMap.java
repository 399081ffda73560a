/*
 * Draws a map view driven by a LocationViewModel. Each frame paints the crop of a tile grid around
 * a centre point, then the location marker, two shading gradients and a rounded frame. observe
 * binds the view model once and subscribes to grid, target, VPN state and network type. A new grid
 * rebuilds the projection and centre, a new target starts a fly-to, and a changed VPN state starts
 * a bounce. An animation advances one step per onDraw, moving the shared centre and a per-frame
 * zoom factor, and keeps invalidating until it ends.
 */
package network.bigmama.ux.livemap;

import common.MapPoint;

import network.NetworkType;

import projection.MapProjection;

import image.tile.TileGrid;

import vpn.client.VpnState;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.MutableFloat;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.LifecycleOwner;

import network.bigmama.R;
import network.bigmama.service.LocationViewModel;

public class LiveMap
	extends View {

	private final TileGrid.GridListener mapListener = new TileGrid.GridListener() {
		@Override
		public void onGridChanged(TileGrid grid) {
			onMapUpdated(grid);
		}
	};

	private LocationViewModel viewModel;

	private Bitmap marker;

	private float markerOffsetX;

	private float offsetX;

	private float offsetY;

	private TileGrid map;

	private MapProjection projection;

	private MutableFloat zoom;

	private MutableFloat zoomFactor;

	private DisplayMetrics metrics;

	private Paint borderPaint;

	private Paint borderPaintCopy;

	private Paint backgroundPaint;

	private Paint bitmapPaint;

	private Paint topGradientPaint;

	private Paint bottomGradientPaint;

	private final Rect sourceRect = new Rect();

	private final Rect destRect = new Rect();

	/**
	 * Map-pixel point the crop is centred on. It stays NaN until a grid is attached and the target
	 * is projected.
	 */
	private final PointF center = new PointF(Float.NaN, Float.NaN);

	private MapAnimation animation;

	private float strokeWidth;

	public LiveMap(Context context, AttributeSet attrs) {
		super(context, attrs);

		zoom = new MutableFloat(4);
		zoomFactor = new MutableFloat(1);
		animation = null;

		initPaints();
	}

	private void drawBackground(Canvas canvas) {
		if (viewModel == null
			|| map == null) {
			canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), backgroundPaint);
		}
	}

	private void drawMap(Canvas canvas) {
		if (viewModel == null
			|| map == null) {
			return;
		}

		float mapWidth = map.getWidth();
		float mapHeight = map.getHeight();

		float canvasWidth = canvas.getWidth();
		float canvasHeight = canvas.getHeight();

		float centerX = center.x;
		float centerY = center.y;

		// scale the map so it covers the whole canvas, then apply the zoom
		float scale = canvasWidth / canvasHeight > mapWidth / mapHeight
			? canvasWidth / mapWidth
			: canvasHeight / mapHeight;
		scale *= zoom.value;

		offsetX = offsetY = 0;

		// Example: a 2048×1024 map on a 1080×1920 canvas takes the height branch, so scale =
		// 1920/1024 = 1.875, times zoom 4 = 7.5. The crop is then 144×256 map pixels. With centre
		// y 100, sourceY = 100 - 128 = -28 is clamped to 0 and offsetY = -28, which becomes -210
		// screen pixels, so the marker moves up to stay over the target.
		int sourceX = (int) (centerX - (canvasWidth / 2.0f) / scale);
		if (sourceX < 0) {
			offsetX = sourceX;
			sourceX = 0;
		}

		int sourceY = (int) (centerY - (canvasHeight / 2.0f) / scale);
		if (sourceY < 0) {
			offsetY = sourceY;
			sourceY = 0;
		}

		// The right edge: 928 + 1080/7.5 = 1072.
		int sourceRight = (int) (sourceX + canvasWidth / scale);
		// An overflow past the right or bottom edge shifts the crop back inside and adds to the
		// offset. With centre x 2000, the crop 1928–2072 overflows by 24 and moves to 1904–2048,
		// and the marker moves 180 pixels right.
		if (sourceRight >= mapWidth) {
			float overflowX = sourceRight - mapWidth;
			offsetX += overflowX;
			sourceX = (int) (sourceX - overflowX);
			sourceRight = (int) (sourceRight - overflowX);
		}

		int sourceBottom = (int) (sourceY + canvasHeight / scale);
		if (sourceBottom >= mapHeight) {
			float overflowY = sourceBottom - mapHeight;
			offsetY += overflowY;
			sourceY = (int) (sourceY - overflowY);
			sourceBottom = (int) (sourceBottom - overflowY);
		}

		offsetX *= scale;
		offsetY *= scale;

		sourceRect.set(sourceX, sourceY, sourceRight, sourceBottom);
		destRect.set(0, 0, (int) canvasWidth, (int) canvasHeight);

		map.draw(canvas, sourceRect, destRect, bitmapPaint);
	}

	private void drawMarker(Canvas canvas) {
		if (viewModel == null
			|| animation != null) {
			return;
		}

		// The marker is skipped while an animation runs. Otherwise its bottom sits on the vertical
		// centre, moved by markerOffsetX and by the clamp offsets that drawMap set in the same
		// frame.
		float x = canvas.getWidth() / 2.0f + markerOffsetX + offsetX;
		float y = canvas.getHeight() / 2.0f - marker.getHeight() + offsetY;

		canvas.drawBitmap(marker, x, y, bitmapPaint);
	}

	private void drawGradients(Canvas canvas) {
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), topGradientPaint);
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), bottomGradientPaint);
	}

	private void drawBorder(Canvas canvas) {
		// Until a view model is bound, the border keeps the colour that initPaints gave it.
		if (viewModel != null) {
			borderPaint.setColor(viewModel.isDarkTheme()
										 .getValue()
								   ? getResources().getColor(R.color.map_border_dark)
								   : getResources().getColor(R.color.map_border_light));
		}

		// Left, right and top lie half a stroke outside the canvas, so only the inner half of
		// those edges shows. The bottom lies two strokes below, so the bottom edge and its rounded
		// corners stay off-screen.
		float left = -strokeWidth / 2;
		float right = (canvas.getWidth() + strokeWidth / 2);
		float top = -strokeWidth / 2;
		float bottom = canvas.getHeight() + strokeWidth * 2;

		canvas.drawRoundRect(left, top, right, bottom, strokeWidth * 2, strokeWidth * 2, borderPaint);
	}

	private void initPaints() {
		setWillNotDraw(false);

		metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay()
					 .getMetrics(metrics);

		backgroundPaint = new Paint();
		backgroundPaint.setColor(getResources().getColor(R.color.map_background));

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setDither(true);

		marker = BitmapFactory.decodeResource(getResources(), R.drawable.map_marker);
		marker = Bitmap.createScaledBitmap(marker,
			(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, metrics),
			(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, metrics), true);
		markerOffsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -5, metrics);

		topGradientPaint = new Paint();
		bottomGradientPaint = new Paint();

		strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics);
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(getContext().getResources()
										 .getColor(R.color.map_border_dark));
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(strokeWidth);

		borderPaintCopy = new Paint(borderPaint);
	}

	private void resetZoom() {
		zoom.value = 4;
	}

	private void onNetworkTypeChanged(NetworkType networkType) {
		invalidate();
	}

	private void attachMap(TileGrid tileGrid) {
		if (map != null) {
			map.removeListener(mapListener);
		}
		map = tileGrid;
		map.addListener(mapListener);

		projection = new MapProjection(map.getWidth(), map.getHeight());
		projection.project(viewModel.getTarget()
						 .getValue(), center);

		invalidate();
	}

	private void onMapUpdated(TileGrid grid) {
		invalidate();
	}

	private void onTargetChanged(MapPoint target) {
		// Before the first grid there is no projection, and the target is dropped. Otherwise the
		// new fly-to replaces any running animation.
		if (projection == null) {
			return;
		}

		animation = new FlyToAnimation(projection, viewModel.getStartPoint()
													   .getValue(), target);
		invalidate();
	}

	private void onStatusChanged(VpnState vpnState) {
		// A bounce starts only when the new state differs from the view model's last state value,
		// and refreshVpnState is called right after.
		if (vpnState != viewModel.getLastVpnState()
								 .getValue()) {
			animation = new BounceAnimation();
			viewModel.refreshVpnState();
			invalidate();
		}
	}

	private void stepAnimation() {
		if (animation == null
			|| viewModel == null
			|| map == null) {
			return;
		}
		// Resetting the factor to 1 means a step that leaves it alone, as on a last frame, keeps
		// zoom at the value of 4 that onDraw just set.
		zoomFactor.value = 1.0f;

		if (!animation.animate(center, zoomFactor)) {
			animation = null;
			// Tiles outside the view are released five seconds after an animation ends, unless a
			// new animation has started by then or the view has left the window.
			getHandler().postDelayed(this::releaseHiddenTiles, 5 * 1000);
		}
		zoom.value *= zoomFactor.value;
		invalidate();

	}

	private void releaseHiddenTiles() {
		if (!isAttachedToWindow()) {
			return;
		}

		if (animation == null) {
			map.releaseInvisibleTiles();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (map != null) {
			map.removeListener(mapListener);
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawBackground(canvas);

		resetZoom();
		stepAnimation();

		drawMap(canvas);
		drawMarker(canvas);
		drawGradients(canvas);
		drawBorder(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// CLAMP keeps each end colour beyond its gradient. The full-canvas rectangles in
		// drawGradients therefore shade only the top 30% from translucent black downward and the
		// bottom 10% toward a faint black.
		topGradientPaint.setShader(new LinearGradient(0, 0, 0, (int) (h * 0.3), 0x99000000, 0,
			Shader.TileMode.CLAMP));

		bottomGradientPaint.setShader(new LinearGradient(0, (int) (h * 0.9), 0, h,
			0x00000000, 0x22000000,
			Shader.TileMode.CLAMP));
	}

	public void observe(LifecycleOwner owner, LocationViewModel viewModel) {
		// Only the first view model is bound; later calls are ignored, even with another owner.
		if (this.viewModel != null) {
			return;
		}

		this.viewModel = viewModel;

		viewModel.getMapGrid()
						 .observe(owner, this::attachMap);

		viewModel.getTarget()
						 .observe(owner, this::onTargetChanged);

		viewModel.getVpnState()
						 .observe(owner, this::onStatusChanged);

		viewModel.getNetworkType()
						 .observe(owner, this::onNetworkTypeChanged);

		invalidate();
	}

}
