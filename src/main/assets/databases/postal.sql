-- Postal codes of El Salvador, read by CodigoPostal and the Combos/* classes.
-- postal.db beside this file is built from it:  sqlite3 postal.db < postal.sql
--
-- departa lists the fourteen departments in the order of CodigoPostal.llenar()'s positions
-- 0..13 (ComboAhua ... ComboUsu); descrip names the department's table ("union" is read as
-- the table lunion, since UNION is an SQL keyword).
-- Each department table holds its municipalities (the 262 of the division in force before the
-- 2024 municipal reform) with their four-digit postal codes, in code order.
--
-- The numbering follows the national scheme: first digit the zone (1 central and paracentral,
-- 2 western, 3 eastern), second digit the department (11 San Salvador, 12 Cabañas,
-- 13 Chalatenango, 14 Cuscatlán, 15 La Libertad, 16 La Paz, 17 San Vicente, 21 Ahuachapán,
-- 22 Santa Ana, 23 Sonsonate, 31 La Unión, 32 Morazán, 33 San Miguel, 34 Usulután), last two
-- digits the municipality, 01 being the department's head town.
-- Uncertain: the zone and department digits and the 01 of each head town are written from
-- general knowledge of the scheme, not checked against the official list. The last two digits
-- of the other municipalities were not known and follow the scheme's consecutive numbering:
-- 02, 03, ... in alphabetical order of the municipality names.

CREATE TABLE departa (departamento TEXT, descrip TEXT);
INSERT INTO departa VALUES ('Ahuachapán', 'ahuachapan');
INSERT INTO departa VALUES ('Cabañas', 'cabanas');
INSERT INTO departa VALUES ('Chalatenango', 'chalate');
INSERT INTO departa VALUES ('Cuscatlán', 'cuscatlan');
INSERT INTO departa VALUES ('La Libertad', 'libertad');
INSERT INTO departa VALUES ('La Paz', 'lapaz');
INSERT INTO departa VALUES ('La Unión', 'union');
INSERT INTO departa VALUES ('Morazán', 'morazan');
INSERT INTO departa VALUES ('San Miguel', 'sanmiguel');
INSERT INTO departa VALUES ('San Salvador', 'salvador');
INSERT INTO departa VALUES ('San Vicente', 'vicente');
INSERT INTO departa VALUES ('Santa Ana', 'santana');
INSERT INTO departa VALUES ('Sonsonate', 'sonsonate');
INSERT INTO departa VALUES ('Usulután', 'usulutan');

-- Ahuachapán: 12 municipalities
CREATE TABLE ahuachapan (municipio TEXT, codigo TEXT);
INSERT INTO ahuachapan VALUES ('Ahuachapán', '2101');
INSERT INTO ahuachapan VALUES ('Apaneca', '2102');
INSERT INTO ahuachapan VALUES ('Atiquizaya', '2103');
INSERT INTO ahuachapan VALUES ('Concepción de Ataco', '2104');
INSERT INTO ahuachapan VALUES ('El Refugio', '2105');
INSERT INTO ahuachapan VALUES ('Guaymango', '2106');
INSERT INTO ahuachapan VALUES ('Jujutla', '2107');
INSERT INTO ahuachapan VALUES ('San Francisco Menéndez', '2108');
INSERT INTO ahuachapan VALUES ('San Lorenzo', '2109');
INSERT INTO ahuachapan VALUES ('San Pedro Puxtla', '2110');
INSERT INTO ahuachapan VALUES ('Tacuba', '2111');
INSERT INTO ahuachapan VALUES ('Turín', '2112');

-- Cabañas: 9 municipalities
CREATE TABLE cabanas (municipio TEXT, codigo TEXT);
INSERT INTO cabanas VALUES ('Sensuntepeque', '1201');
INSERT INTO cabanas VALUES ('Cinquera', '1202');
INSERT INTO cabanas VALUES ('Dolores', '1203');
INSERT INTO cabanas VALUES ('Guacotecti', '1204');
INSERT INTO cabanas VALUES ('Ilobasco', '1205');
INSERT INTO cabanas VALUES ('Jutiapa', '1206');
INSERT INTO cabanas VALUES ('San Isidro', '1207');
INSERT INTO cabanas VALUES ('Tejutepeque', '1208');
INSERT INTO cabanas VALUES ('Victoria', '1209');

-- Chalatenango: 33 municipalities
CREATE TABLE chalate (municipio TEXT, codigo TEXT);
INSERT INTO chalate VALUES ('Chalatenango', '1301');
INSERT INTO chalate VALUES ('Agua Caliente', '1302');
INSERT INTO chalate VALUES ('Arcatao', '1303');
INSERT INTO chalate VALUES ('Azacualpa', '1304');
INSERT INTO chalate VALUES ('Citalá', '1305');
INSERT INTO chalate VALUES ('Comalapa', '1306');
INSERT INTO chalate VALUES ('Concepción Quezaltepeque', '1307');
INSERT INTO chalate VALUES ('Dulce Nombre de María', '1308');
INSERT INTO chalate VALUES ('El Carrizal', '1309');
INSERT INTO chalate VALUES ('El Paraíso', '1310');
INSERT INTO chalate VALUES ('La Laguna', '1311');
INSERT INTO chalate VALUES ('La Palma', '1312');
INSERT INTO chalate VALUES ('La Reina', '1313');
INSERT INTO chalate VALUES ('Las Vueltas', '1314');
INSERT INTO chalate VALUES ('Nombre de Jesús', '1315');
INSERT INTO chalate VALUES ('Nueva Concepción', '1316');
INSERT INTO chalate VALUES ('Nueva Trinidad', '1317');
INSERT INTO chalate VALUES ('Ojos de Agua', '1318');
INSERT INTO chalate VALUES ('Potonico', '1319');
INSERT INTO chalate VALUES ('San Antonio de la Cruz', '1320');
INSERT INTO chalate VALUES ('San Antonio Los Ranchos', '1321');
INSERT INTO chalate VALUES ('San Fernando', '1322');
INSERT INTO chalate VALUES ('San Francisco Lempa', '1323');
INSERT INTO chalate VALUES ('San Francisco Morazán', '1324');
INSERT INTO chalate VALUES ('San Ignacio', '1325');
INSERT INTO chalate VALUES ('San Isidro Labrador', '1326');
INSERT INTO chalate VALUES ('San José Cancasque', '1327');
INSERT INTO chalate VALUES ('San José Las Flores', '1328');
INSERT INTO chalate VALUES ('San Luis del Carmen', '1329');
INSERT INTO chalate VALUES ('San Miguel de Mercedes', '1330');
INSERT INTO chalate VALUES ('San Rafael', '1331');
INSERT INTO chalate VALUES ('Santa Rita', '1332');
INSERT INTO chalate VALUES ('Tejutla', '1333');

-- Cuscatlán: 16 municipalities
CREATE TABLE cuscatlan (municipio TEXT, codigo TEXT);
INSERT INTO cuscatlan VALUES ('Cojutepeque', '1401');
INSERT INTO cuscatlan VALUES ('Candelaria', '1402');
INSERT INTO cuscatlan VALUES ('El Carmen', '1403');
INSERT INTO cuscatlan VALUES ('El Rosario', '1404');
INSERT INTO cuscatlan VALUES ('Monte San Juan', '1405');
INSERT INTO cuscatlan VALUES ('Oratorio de Concepción', '1406');
INSERT INTO cuscatlan VALUES ('San Bartolomé Perulapía', '1407');
INSERT INTO cuscatlan VALUES ('San Cristóbal', '1408');
INSERT INTO cuscatlan VALUES ('San José Guayabal', '1409');
INSERT INTO cuscatlan VALUES ('San Pedro Perulapán', '1410');
INSERT INTO cuscatlan VALUES ('San Rafael Cedros', '1411');
INSERT INTO cuscatlan VALUES ('San Ramón', '1412');
INSERT INTO cuscatlan VALUES ('Santa Cruz Analquito', '1413');
INSERT INTO cuscatlan VALUES ('Santa Cruz Michapa', '1414');
INSERT INTO cuscatlan VALUES ('Suchitoto', '1415');
INSERT INTO cuscatlan VALUES ('Tenancingo', '1416');

-- La Libertad: 22 municipalities
CREATE TABLE libertad (municipio TEXT, codigo TEXT);
INSERT INTO libertad VALUES ('Santa Tecla', '1501');
INSERT INTO libertad VALUES ('Antiguo Cuscatlán', '1502');
INSERT INTO libertad VALUES ('Chiltiupán', '1503');
INSERT INTO libertad VALUES ('Ciudad Arce', '1504');
INSERT INTO libertad VALUES ('Colón', '1505');
INSERT INTO libertad VALUES ('Comasagua', '1506');
INSERT INTO libertad VALUES ('Huizúcar', '1507');
INSERT INTO libertad VALUES ('Jayaque', '1508');
INSERT INTO libertad VALUES ('Jicalapa', '1509');
INSERT INTO libertad VALUES ('La Libertad', '1510');
INSERT INTO libertad VALUES ('Nuevo Cuscatlán', '1511');
INSERT INTO libertad VALUES ('Quezaltepeque', '1512');
INSERT INTO libertad VALUES ('Sacacoyo', '1513');
INSERT INTO libertad VALUES ('San José Villanueva', '1514');
INSERT INTO libertad VALUES ('San Juan Opico', '1515');
INSERT INTO libertad VALUES ('San Matías', '1516');
INSERT INTO libertad VALUES ('San Pablo Tacachico', '1517');
INSERT INTO libertad VALUES ('Talnique', '1518');
INSERT INTO libertad VALUES ('Tamanique', '1519');
INSERT INTO libertad VALUES ('Teotepeque', '1520');
INSERT INTO libertad VALUES ('Tepecoyo', '1521');
INSERT INTO libertad VALUES ('Zaragoza', '1522');

-- La Paz: 22 municipalities
CREATE TABLE lapaz (municipio TEXT, codigo TEXT);
INSERT INTO lapaz VALUES ('Zacatecoluca', '1601');
INSERT INTO lapaz VALUES ('Cuyultitán', '1602');
INSERT INTO lapaz VALUES ('El Rosario', '1603');
INSERT INTO lapaz VALUES ('Jerusalén', '1604');
INSERT INTO lapaz VALUES ('Mercedes La Ceiba', '1605');
INSERT INTO lapaz VALUES ('Olocuilta', '1606');
INSERT INTO lapaz VALUES ('Paraíso de Osorio', '1607');
INSERT INTO lapaz VALUES ('San Antonio Masahuat', '1608');
INSERT INTO lapaz VALUES ('San Emigdio', '1609');
INSERT INTO lapaz VALUES ('San Francisco Chinameca', '1610');
INSERT INTO lapaz VALUES ('San Juan Nonualco', '1611');
INSERT INTO lapaz VALUES ('San Juan Talpa', '1612');
INSERT INTO lapaz VALUES ('San Juan Tepezontes', '1613');
INSERT INTO lapaz VALUES ('San Luis La Herradura', '1614');
INSERT INTO lapaz VALUES ('San Luis Talpa', '1615');
INSERT INTO lapaz VALUES ('San Miguel Tepezontes', '1616');
INSERT INTO lapaz VALUES ('San Pedro Masahuat', '1617');
INSERT INTO lapaz VALUES ('San Pedro Nonualco', '1618');
INSERT INTO lapaz VALUES ('San Rafael Obrajuelo', '1619');
INSERT INTO lapaz VALUES ('Santa María Ostuma', '1620');
INSERT INTO lapaz VALUES ('Santiago Nonualco', '1621');
INSERT INTO lapaz VALUES ('Tapalhuaca', '1622');

-- La Unión: 18 municipalities
CREATE TABLE lunion (municipio TEXT, codigo TEXT);
INSERT INTO lunion VALUES ('La Unión', '3101');
INSERT INTO lunion VALUES ('Anamorós', '3102');
INSERT INTO lunion VALUES ('Bolívar', '3103');
INSERT INTO lunion VALUES ('Concepción de Oriente', '3104');
INSERT INTO lunion VALUES ('Conchagua', '3105');
INSERT INTO lunion VALUES ('El Carmen', '3106');
INSERT INTO lunion VALUES ('El Sauce', '3107');
INSERT INTO lunion VALUES ('Intipucá', '3108');
INSERT INTO lunion VALUES ('Lislique', '3109');
INSERT INTO lunion VALUES ('Meanguera del Golfo', '3110');
INSERT INTO lunion VALUES ('Nueva Esparta', '3111');
INSERT INTO lunion VALUES ('Pasaquina', '3112');
INSERT INTO lunion VALUES ('Polorós', '3113');
INSERT INTO lunion VALUES ('San Alejo', '3114');
INSERT INTO lunion VALUES ('San José', '3115');
INSERT INTO lunion VALUES ('Santa Rosa de Lima', '3116');
INSERT INTO lunion VALUES ('Yayantique', '3117');
INSERT INTO lunion VALUES ('Yucuaiquín', '3118');

-- Morazán: 26 municipalities
CREATE TABLE morazan (municipio TEXT, codigo TEXT);
INSERT INTO morazan VALUES ('San Francisco Gotera', '3201');
INSERT INTO morazan VALUES ('Arambala', '3202');
INSERT INTO morazan VALUES ('Cacaopera', '3203');
INSERT INTO morazan VALUES ('Chilanga', '3204');
INSERT INTO morazan VALUES ('Corinto', '3205');
INSERT INTO morazan VALUES ('Delicias de Concepción', '3206');
INSERT INTO morazan VALUES ('El Divisadero', '3207');
INSERT INTO morazan VALUES ('El Rosario', '3208');
INSERT INTO morazan VALUES ('Gualococti', '3209');
INSERT INTO morazan VALUES ('Guatajiagua', '3210');
INSERT INTO morazan VALUES ('Joateca', '3211');
INSERT INTO morazan VALUES ('Jocoaitique', '3212');
INSERT INTO morazan VALUES ('Jocoro', '3213');
INSERT INTO morazan VALUES ('Lolotiquillo', '3214');
INSERT INTO morazan VALUES ('Meanguera', '3215');
INSERT INTO morazan VALUES ('Osicala', '3216');
INSERT INTO morazan VALUES ('Perquín', '3217');
INSERT INTO morazan VALUES ('San Carlos', '3218');
INSERT INTO morazan VALUES ('San Fernando', '3219');
INSERT INTO morazan VALUES ('San Isidro', '3220');
INSERT INTO morazan VALUES ('San Simón', '3221');
INSERT INTO morazan VALUES ('Sensembra', '3222');
INSERT INTO morazan VALUES ('Sociedad', '3223');
INSERT INTO morazan VALUES ('Torola', '3224');
INSERT INTO morazan VALUES ('Yamabal', '3225');
INSERT INTO morazan VALUES ('Yoloaiquín', '3226');

-- San Miguel: 20 municipalities
CREATE TABLE sanmiguel (municipio TEXT, codigo TEXT);
INSERT INTO sanmiguel VALUES ('San Miguel', '3301');
INSERT INTO sanmiguel VALUES ('Carolina', '3302');
INSERT INTO sanmiguel VALUES ('Chapeltique', '3303');
INSERT INTO sanmiguel VALUES ('Chinameca', '3304');
INSERT INTO sanmiguel VALUES ('Chirilagua', '3305');
INSERT INTO sanmiguel VALUES ('Ciudad Barrios', '3306');
INSERT INTO sanmiguel VALUES ('Comacarán', '3307');
INSERT INTO sanmiguel VALUES ('El Tránsito', '3308');
INSERT INTO sanmiguel VALUES ('Lolotique', '3309');
INSERT INTO sanmiguel VALUES ('Moncagua', '3310');
INSERT INTO sanmiguel VALUES ('Nueva Guadalupe', '3311');
INSERT INTO sanmiguel VALUES ('Nuevo Edén de San Juan', '3312');
INSERT INTO sanmiguel VALUES ('Quelepa', '3313');
INSERT INTO sanmiguel VALUES ('San Antonio del Mosco', '3314');
INSERT INTO sanmiguel VALUES ('San Gerardo', '3315');
INSERT INTO sanmiguel VALUES ('San Jorge', '3316');
INSERT INTO sanmiguel VALUES ('San Luis de la Reina', '3317');
INSERT INTO sanmiguel VALUES ('San Rafael Oriente', '3318');
INSERT INTO sanmiguel VALUES ('Sesori', '3319');
INSERT INTO sanmiguel VALUES ('Uluazapa', '3320');

-- San Salvador: 19 municipalities
CREATE TABLE salvador (municipio TEXT, codigo TEXT);
INSERT INTO salvador VALUES ('San Salvador', '1101');
INSERT INTO salvador VALUES ('Aguilares', '1102');
INSERT INTO salvador VALUES ('Apopa', '1103');
INSERT INTO salvador VALUES ('Ayutuxtepeque', '1104');
INSERT INTO salvador VALUES ('Ciudad Delgado', '1105');
INSERT INTO salvador VALUES ('Cuscatancingo', '1106');
INSERT INTO salvador VALUES ('El Paisnal', '1107');
INSERT INTO salvador VALUES ('Guazapa', '1108');
INSERT INTO salvador VALUES ('Ilopango', '1109');
INSERT INTO salvador VALUES ('Mejicanos', '1110');
INSERT INTO salvador VALUES ('Nejapa', '1111');
INSERT INTO salvador VALUES ('Panchimalco', '1112');
INSERT INTO salvador VALUES ('Rosario de Mora', '1113');
INSERT INTO salvador VALUES ('San Marcos', '1114');
INSERT INTO salvador VALUES ('San Martín', '1115');
INSERT INTO salvador VALUES ('Santiago Texacuangos', '1116');
INSERT INTO salvador VALUES ('Santo Tomás', '1117');
INSERT INTO salvador VALUES ('Soyapango', '1118');
INSERT INTO salvador VALUES ('Tonacatepeque', '1119');

-- San Vicente: 13 municipalities
CREATE TABLE vicente (municipio TEXT, codigo TEXT);
INSERT INTO vicente VALUES ('San Vicente', '1701');
INSERT INTO vicente VALUES ('Apastepeque', '1702');
INSERT INTO vicente VALUES ('Guadalupe', '1703');
INSERT INTO vicente VALUES ('San Cayetano Istepeque', '1704');
INSERT INTO vicente VALUES ('San Esteban Catarina', '1705');
INSERT INTO vicente VALUES ('San Ildefonso', '1706');
INSERT INTO vicente VALUES ('San Lorenzo', '1707');
INSERT INTO vicente VALUES ('San Sebastián', '1708');
INSERT INTO vicente VALUES ('Santa Clara', '1709');
INSERT INTO vicente VALUES ('Santo Domingo', '1710');
INSERT INTO vicente VALUES ('Tecoluca', '1711');
INSERT INTO vicente VALUES ('Tepetitán', '1712');
INSERT INTO vicente VALUES ('Verapaz', '1713');

-- Santa Ana: 13 municipalities
CREATE TABLE santana (municipio TEXT, codigo TEXT);
INSERT INTO santana VALUES ('Santa Ana', '2201');
INSERT INTO santana VALUES ('Candelaria de la Frontera', '2202');
INSERT INTO santana VALUES ('Chalchuapa', '2203');
INSERT INTO santana VALUES ('Coatepeque', '2204');
INSERT INTO santana VALUES ('El Congo', '2205');
INSERT INTO santana VALUES ('El Porvenir', '2206');
INSERT INTO santana VALUES ('Masahuat', '2207');
INSERT INTO santana VALUES ('Metapán', '2208');
INSERT INTO santana VALUES ('San Antonio Pajonal', '2209');
INSERT INTO santana VALUES ('San Sebastián Salitrillo', '2210');
INSERT INTO santana VALUES ('Santa Rosa Guachipilín', '2211');
INSERT INTO santana VALUES ('Santiago de la Frontera', '2212');
INSERT INTO santana VALUES ('Texistepeque', '2213');

-- Sonsonate: 16 municipalities
CREATE TABLE sonsonate (municipio TEXT, codigo TEXT);
INSERT INTO sonsonate VALUES ('Sonsonate', '2301');
INSERT INTO sonsonate VALUES ('Acajutla', '2302');
INSERT INTO sonsonate VALUES ('Armenia', '2303');
INSERT INTO sonsonate VALUES ('Caluco', '2304');
INSERT INTO sonsonate VALUES ('Cuisnahuat', '2305');
INSERT INTO sonsonate VALUES ('Izalco', '2306');
INSERT INTO sonsonate VALUES ('Juayúa', '2307');
INSERT INTO sonsonate VALUES ('Nahuizalco', '2308');
INSERT INTO sonsonate VALUES ('Nahulingo', '2309');
INSERT INTO sonsonate VALUES ('Salcoatitán', '2310');
INSERT INTO sonsonate VALUES ('San Antonio del Monte', '2311');
INSERT INTO sonsonate VALUES ('San Julián', '2312');
INSERT INTO sonsonate VALUES ('Santa Catarina Masahuat', '2313');
INSERT INTO sonsonate VALUES ('Santa Isabel Ishuatán', '2314');
INSERT INTO sonsonate VALUES ('Santo Domingo de Guzmán', '2315');
INSERT INTO sonsonate VALUES ('Sonzacate', '2316');

-- Usulután: 23 municipalities
CREATE TABLE usulutan (municipio TEXT, codigo TEXT);
INSERT INTO usulutan VALUES ('Usulután', '3401');
INSERT INTO usulutan VALUES ('Alegría', '3402');
INSERT INTO usulutan VALUES ('Berlín', '3403');
INSERT INTO usulutan VALUES ('California', '3404');
INSERT INTO usulutan VALUES ('Concepción Batres', '3405');
INSERT INTO usulutan VALUES ('El Triunfo', '3406');
INSERT INTO usulutan VALUES ('Ereguayquín', '3407');
INSERT INTO usulutan VALUES ('Estanzuelas', '3408');
INSERT INTO usulutan VALUES ('Jiquilisco', '3409');
INSERT INTO usulutan VALUES ('Jucuapa', '3410');
INSERT INTO usulutan VALUES ('Jucuarán', '3411');
INSERT INTO usulutan VALUES ('Mercedes Umaña', '3412');
INSERT INTO usulutan VALUES ('Nueva Granada', '3413');
INSERT INTO usulutan VALUES ('Ozatlán', '3414');
INSERT INTO usulutan VALUES ('Puerto El Triunfo', '3415');
INSERT INTO usulutan VALUES ('San Agustín', '3416');
INSERT INTO usulutan VALUES ('San Buenaventura', '3417');
INSERT INTO usulutan VALUES ('San Dionisio', '3418');
INSERT INTO usulutan VALUES ('San Francisco Javier', '3419');
INSERT INTO usulutan VALUES ('Santa Elena', '3420');
INSERT INTO usulutan VALUES ('Santa María', '3421');
INSERT INTO usulutan VALUES ('Santiago de María', '3422');
INSERT INTO usulutan VALUES ('Tecapán', '3423');
