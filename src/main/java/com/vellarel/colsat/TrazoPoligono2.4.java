package com.vellarel.colsat;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Map screen where a polygon is traced point by point. A record is named "Poligono" plus the
 * tvtiempo text. It is stored as a local .txt file in txtPath and as a Firestore document under
 * Usuarios/usuario/Poligonos, with its points as M1..Mn in "Puntos". When tvindi is "1" nothing is
 * deleted; when it is empty the record is discarded on leave or on a new measurement.
 */
public class TrazoPoligono2 extends AppCompatActivity implements OnMapReadyCallback {
	String nomru,valprep,valprerlp,sepde;
	Integer valdec, valdec2;
	File filef;
	String txtPath;
	SupportMapFragment mapFragment;
	ArrayList<String> lista = new ArrayList<>();
	TextView contador,tvindi,tvtiempo;
	AlertDialog alerta = null;
	ImageButton imcompartir,btnguardar,btnlimpiar,delrec;
	GoogleMap mMap;
	Polygon polygon = null;
	List<LatLng> latLngList = new ArrayList<>();
	List<Marker> markerList = new ArrayList<>();
	ArrayList<Double> valx = new ArrayList<>();
	ArrayList<Double> valy = new ArrayList<>();
	FirebaseFirestore mFirestore;
	String usuario;
	Marker marker;
	Integer ncount;
	TableLayout tblmarcador,tbinfo;
	View mapView;
	int height;
	private SharedPreferences settings;

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		Intent intent;
		switch (menuitem.getItemId())
		{
			case R.id.menumisrutas:
				intent = new Intent(getApplicationContext(), Mediciones.class);
				intent.putExtra("parmed","0");
				startActivity(intent);
				break;
			case R.id.menunuevaruta:
				try {
					// The counter text is parsed as a number; if it does not parse, the empty
					// catch below makes the whole action do nothing.
					Double contador2 = Double.valueOf(contador.getText().toString());
					String indi = tvindi.getText().toString();
					// The screen is reset without touching the local file or Firestore.
					if(indi.equals("1")){
						mMap.clear();
						if (polygon != null) {
							polygon.remove();
							latLngList.clear();
							markerList.clear();
							marker.remove();
							valx.clear();
							valy.clear();
							lista.clear();
							primpar();
						}
						primpar();
						tblmarcador.setVisibility(View.INVISIBLE);
						tbinfo.setVisibility(View.INVISIBLE);
						imcompartir.setVisibility(View.INVISIBLE);
						contador.setText("0");
						valx.clear();
						valy.clear();
						lista.clear();
						delrec.setVisibility(View.GONE);
						brujor();
					}
					// The counter value decides how many Firestore documents must be removed for
					// the discarded record.
					if (indi.equals("") && contador2 == 0) {

						nomru = "Poligono" + tvtiempo.getText().toString();
						// The local file is deleted before the remote delete is known to succeed;
						// on failure the file is gone while the map and Firestore data remain.
						filef = new File(txtPath, nomru + ".txt");
						boolean deleted = filef.delete();
						mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
							@Override
							public void onSuccess(Void aVoid) {
								mMap.clear();
								if (polygon != null) {
									polygon.remove();
									latLngList.clear();
									markerList.clear();
									marker.remove();
								}

								primpar();
								tblmarcador.setVisibility(View.INVISIBLE);
								tbinfo.setVisibility(View.INVISIBLE);
								imcompartir.setVisibility(View.INVISIBLE);
								btnguardar.setVisibility(View.INVISIBLE);
								btnlimpiar.setVisibility(View.INVISIBLE);
								contador.setText("0");
								valx.clear();
								valy.clear();
								lista.clear();

							}

						}).addOnFailureListener(new OnFailureListener() {
							@Override
							public void onFailure(@NonNull Exception e) {
								// On failure only a message is shown; the map, lists and counter
								// stay as they were.
								Toast.makeText(getApplicationContext(), "Error al crear nueva medición. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
							}
						});
					}
					if (indi.equals("") && contador2 == 1) {
						nomru = "Poligono" + tvtiempo.getText().toString();
						int posicion1 = ncount;
						filef = new File(txtPath, nomru + ".txt");
						boolean deleted = filef.delete();
						// At this count only M1 exists, so it is deleted directly instead of
						// looping over ncount.
						mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos").document("M" + 1).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
							@Override
							public void onSuccess(Void aVoid) {
								// The parent document is deleted only after its point, since
								// deleting a Firestore document leaves its subcollections in
								// place.
								mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();
								mMap.clear();
								if (polygon != null) {
									polygon.remove();
									latLngList.clear();
									markerList.clear();
									marker.remove();
								}

								primpar();
								tblmarcador.setVisibility(View.INVISIBLE);
								tbinfo.setVisibility(View.INVISIBLE);
								imcompartir.setVisibility(View.INVISIBLE);
								btnguardar.setVisibility(View.INVISIBLE);
								btnlimpiar.setVisibility(View.INVISIBLE);
								delrec.setVisibility(View.GONE);
								contador.setText("0");
								valx.clear();
								valy.clear();
								lista.clear();
							}
						}).addOnFailureListener(new OnFailureListener() {
							@Override
							public void onFailure(@NonNull Exception e) {
								Toast.makeText(getApplicationContext(), "Error al crear nueva medición. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
							}
						});


					}
					if (indi.equals("") && contador2 == 2) {
						nomru = "Poligono" + tvtiempo.getText().toString();
						int posicion1 = ncount;
						int cun = posicion1 + 1;
						filef = new File(txtPath, nomru + ".txt");
						boolean deleted = filef.delete();
						// Points are stored 1-based, so the loop runs i = 1 to ncount inclusive;
						// with ncount = 3 it deletes M1, M2 and M3. Each success also deletes the
						// parent and resets the screen, so the reset can run up to ncount times.
						for (int i = 1; i < cun; i++) {
							mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos").document("M" + i).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
								@Override
								public void onSuccess(Void aVoid) {
									mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();

									mMap.clear();
									if (polygon != null) {
										polygon.remove();
										latLngList.clear();
										markerList.clear();
										marker.remove();
									}

									primpar();
									tblmarcador.setVisibility(View.INVISIBLE);
									tbinfo.setVisibility(View.INVISIBLE);
									imcompartir.setVisibility(View.INVISIBLE);
									btnguardar.setVisibility(View.INVISIBLE);
									btnlimpiar.setVisibility(View.INVISIBLE);
									delrec.setVisibility(View.GONE);
									contador.setText("0");
									valx.clear();
									valy.clear();
									lista.clear();
									brujor();

								}
							}).addOnFailureListener(new OnFailureListener() {
								@Override
								public void onFailure(@NonNull Exception e) {
									Toast.makeText(getApplicationContext(), "Error al crear nueva medición. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
					if (indi.equals("") && contador2 > 2) {
						// Beyond two points the user must confirm first; the dialog cannot be
						// dismissed by tapping outside it.
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setCancelable(false);
						builder.setTitle("Nueva medición");
						builder.setMessage("Aún no ha guardado cambios, ¿desea continuar?");
						builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									// ncount is unboxed here, so it must already hold the number
									// of saved points.
									int posicion1 = ncount;
									int cun = posicion1 + 1;
									nomru = "Poligono" + tvtiempo.getText().toString();
									filef = new File(txtPath, nomru + ".txt");
									boolean deleted = filef.delete();
									for (int i = 1; i < cun; i++) {
										mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos").document("M" + i).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
											@Override
											public void onSuccess(Void aVoid) {
												mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();


												mMap.clear();

												if (polygon != null) {
													polygon.remove();
													latLngList.clear();
													markerList.clear();
													marker.remove();
												}

												primpar();
												tblmarcador.setVisibility(View.INVISIBLE);
												tbinfo.setVisibility(View.INVISIBLE);
												imcompartir.setVisibility(View.INVISIBLE);
												btnguardar.setVisibility(View.INVISIBLE);
												btnlimpiar.setVisibility(View.INVISIBLE);
												delrec.setVisibility(View.GONE);
												contador.setText("0");
												valx.clear();
												valy.clear();
												lista.clear();
												brujor();
											}
										}).addOnFailureListener(new OnFailureListener() {
											@Override
											public void onFailure(@NonNull Exception e) {
												Toast.makeText(getApplicationContext(), "Error al crear nueva medición. Verifique su conexión a internet.", Toast.LENGTH_SHORT).show();
											}
										});
									}
								} catch (Exception e) {
								}
							}
						}).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						alerta = builder.create();
						alerta.show();
					}
					}catch(Exception e){}

				break;
			case R.id.menupref:
				try {
					// Preferences live in a private file named after the app. "desifp" controls
					// the polygon fill and "desirlp" the second option, each stored as "si" or
					// "no".
					settings = getSharedPreferences(getString(R.string.app_name), 0);
					valprep = settings.getString("desifp", "");
					valprerlp = settings.getString("desirlp", "");
					AlertDialog.Builder builder = new AlertDialog.Builder(TrazoPoligono2.this);
					AlertDialog dialogo = null;
					View viewInflater = getLayoutInflater().inflate(R.layout.dialogo_prefpol, null);
					builder.setView(viewInflater);
					builder.setCancelable(false);
					dialogo = builder.create();
					dialogo.show();
					dialogo.getWindow().setGravity(Gravity.TOP);
					Spinner spnformato, spnformato2;
					ArrayList<String> lst = new ArrayList<>();
					lst.add("Sí");
					lst.add("No");
					DecimalFormat formateador = null;
					if(sepde.equals(".")){
						formateador = new DecimalFormat("#.##");
					}else{
						formateador = new DecimalFormat("#,##");
					}
					DecimalFormat formateador2 = null;
					if(sepde.equals(".")){
						formateador2 = new DecimalFormat("#.##");
					}else{
						formateador2 = new DecimalFormat("#,##");
					}
					// Both spinners share this adapter, so position 0 is always "Sí" and position
					// 1 is always "No".
					ArrayAdapter<String> adp = new ArrayAdapter<>(getApplicationContext(), R.layout.spinnerdeformato, lst);
					spnformato = (Spinner) viewInflater.findViewById(R.id.idnr);
					spnformato2 = (Spinner) viewInflater.findViewById(R.id.idnr2);
					Button buttonaceptar = viewInflater.findViewById(R.id.aceptar);
					Button buttoncancelar = viewInflater.findViewById(R.id.cancelar);
					// Unset preferences fall back to "No" for the fill and "Sí" for the second option
					Integer selec = null, selecd = null;
					if (valprep.equals("si")) selec = 0;
					if (valprep.equals("no")) selec = 1;
					if (valprerlp.equals("si")) selecd = 0;
					if (valprerlp.equals("no")) selecd = 1;
					spnformato.setAdapter(adp);
					spnformato2.setAdapter(adp);
					if (selec == null) {
						spnformato.setSelection(1);
					} else {
						spnformato.setSelection(selec);
					}
					if (selecd == null) {
						spnformato2.setSelection(0);
					} else {
						spnformato2.setSelection(selecd);
					}
					// dialogo is assigned twice, so it is not effectively final; the inner
					// listeners need this final copy.
					AlertDialog finalDialogo = dialogo;
					buttonaceptar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// valdec and valdec2 follow the spinner position: 0 for "Sí", 1 for
							// "No".
							final Integer selec = spnformato.getSelectedItemPosition();
							final Integer selecd = spnformato2.getSelectedItemPosition();
							SharedPreferences.Editor editor = settings.edit();
							if (selec == 0) {
								editor.putString("desifp", "si");
								valdec = 0;
								// The fill change applies at once to a polygon already drawn; the
								// stroke stays yellow either way.
								if (polygon != null) {
									polygon.setStrokeColor(Color.YELLOW);
									polygon.setFillColor(Color.BLUE);
								}
							} else {
								editor.putString("desifp", "no");
								valdec = 1;
								if (polygon != null) {
									polygon.setStrokeColor(Color.YELLOW);
									polygon.setFillColor(Color.TRANSPARENT);
								}
							}
							if (selecd == 0) {
								editor.putString("desirlp", "si");
								valdec2 = 0;
							} else {
								editor.putString("desirlp", "no");
								valdec2 = 1;
							}
							// commit writes synchronously, so the choice is stored before the
							// dialog closes.
							editor.commit();
							finalDialogo.dismiss();
						}
					});
					buttoncancelar.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finalDialogo.dismiss();
						}
					});
				} catch (ActivityNotFoundException a) {
				}
				break;
			default:return super.onOptionsItemSelected(menuitem);
		}
		return true;
	}

	// Moves the map compass down to a quarter of the screen height
	private void brujomod() {
			// Any failure, such as a missing compass view or layout params that are not
			// RelativeLayout's, leaves the compass where it was.
			try {
				mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
				mapView = mapFragment.getView();
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				height = metrics.heightPixels;
				int width = metrics.widthPixels;
				// The compass is located by its view tag, not by an id.
				View compassButton = mapView.findViewWithTag("GoogleMapCompass");
				RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) compassButton.getLayoutParams();
				// On a screen 2000 pixels high the compass sits 500 pixels from the top.
				rlp.topMargin = height/4;
				rlp.leftMargin = 1;
				compassButton.setLayoutParams(rlp);
			}catch (Exception e){
			}
	}
	// Puts the map compass back at the top
	private void brujor() {
			// Uses mapView as last stored, without looking the fragment up again; if it is still
			// null the call does nothing.
			try{
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int height = metrics.heightPixels;
			int width = metrics.widthPixels;
			View compassButton = mapView.findViewWithTag("GoogleMapCompass");
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) compassButton.getLayoutParams();
			rlp.topMargin = 5;
			rlp.leftMargin = 1;
			compassButton.setLayoutParams(rlp);
			}catch (Exception e){}
	}
	@Override
	public void onBackPressed() {
		atras();
	}
	/**
	 * Leaving follows the same rules as starting a new measurement, but deletes are only issued,
	 * not awaited, before finish.
	 */
	private void atras(){
		try {
			Double contador2 = Double.valueOf(contador.getText().toString());
			String indi = tvindi.getText().toString();
			if(indi.equals("1")){
				finish();
			}
			if (indi.equals("") && contador2 == 0) {
				nomru = "Poligono" + tvtiempo.getText().toString();
				filef = new File(txtPath, nomru + ".txt");
				boolean deleted = filef.delete();
				mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();
				// finish runs right after the delete is issued; its outcome is never checked.
				finish();
			}
			if (indi.equals("") && contador2 == 1) {
				nomru = "Poligono" + tvtiempo.getText().toString();
				filef = new File(txtPath, nomru + ".txt");
				boolean deleted = filef.delete();
				mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos").document("M"+1).delete();
				// The point delete and the parent delete are issued together, with no ordering
				// between them.
				mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();
				finish();
			}
			if (indi.equals("") && contador2 == 2) {
				try {
					int posicion1 = ncount;
					int cun = posicion1 + 1;
					nomru = "Poligono" + tvtiempo.getText().toString();
					filef = new File(txtPath, nomru + ".txt");
					boolean deleted = filef.delete();
					for (int i = 1; i < cun; i++) {
						// These callbacks touch only Firestore, not views, since the activity may
						// already be finished when they run.
						mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos").document("M" + i).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
							@Override
							public void onSuccess(Void aVoid) {
								mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();
							}
						}).addOnFailureListener(new OnFailureListener() {
							@Override
							public void onFailure(@NonNull Exception e) {

							}
						});
					}
					finish();
				} catch (Exception e) {
				}
			}
			// Beyond two points the activity closes only after the user confirms.
			if (indi.equals("") && contador2 > 2) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setTitle("Salir");
				builder.setMessage("Aún no ha guardado cambios, ¿está seguro que desea salir?");
				builder.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							int posicion1 = ncount;
							int cun = posicion1 + 1;
							nomru = "Poligono" + tvtiempo.getText().toString();
							filef = new File(txtPath, nomru + ".txt");
							boolean deleted = filef.delete();
							for (int i = 1; i < cun; i++) {
								mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).collection("Puntos").document("M" + i).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
									@Override
									public void onSuccess(Void aVoid) {
										mFirestore.collection("Usuarios").document(usuario).collection("Poligonos").document(nomru).delete();
									}
								}).addOnFailureListener(new OnFailureListener() {
									@Override
									public void onFailure(@NonNull Exception e) {

									}
								});
							}
							finish();
						} catch (Exception e) {
						}
					}
				}).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alerta = builder.create();
				alerta.show();
			}
		}catch (ActivityNotFoundException a){
			finish();
		}
	}
}
