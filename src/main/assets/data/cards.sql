CREATE TABLE NEMOPACK (PK INTEGER PRIMARY KEY, PACKID TEXT);
CREATE TABLE NEMOCARD (PK INTEGER PRIMARY KEY, CARDID TEXT, PACK_PK INTEGER, DISPLAYORDER INTEGER, LEXICALINFO TEXT, TARGET TEXT, TARGET2 TEXT, ROMAN TEXT, ROMAN2 TEXT, MEANINGID TEXT, STATS_PK INTEGER,
 TRANSLATIONENGLISH TEXT, TRANSLATIONSPANISH TEXT, TRANSLATIONPORTUGUESE TEXT, TRANSLATIONITALIAN TEXT, TRANSLATIONFRENCH TEXT, TRANSLATIONGERMAN TEXT, TRANSLATIONRUSSIAN TEXT,
 TRANSLATIONINDONESIAN TEXT, TRANSLATIONTHAI TEXT, TRANSLATIONCHINESESIMPLIFIED TEXT, TRANSLATIONCHINESETRADITIONAL TEXT, TRANSLATIONKOREAN TEXT, TRANSLATIONJAPANESE TEXT);
CREATE TABLE NEMOCARDTAG (PK INTEGER PRIMARY KEY, TAGID INTEGER, IMAGENAME TEXT, ISVISIBLE INTEGER, ISACTIVE INTEGER, DISPLAYORDER INTEGER, UPSELLDECKORDER INTEGER,
 TAGENGLISH TEXT, TAGSPANISH TEXT, TAGPORTUGUESE TEXT, TAGITALIAN TEXT, TAGFRENCH TEXT, TAGGERMAN TEXT, TAGRUSSIAN TEXT,
 TAGINDONESIAN TEXT, TAGTHAI TEXT, TAGCHINESESIMPLIFIED TEXT, TAGCHINESETRADITIONAL TEXT, TAGKOREAN TEXT, TAGJAPANESE TEXT);
CREATE TABLE NEMOCARD_X_NEMOCARDTAG (CARD_PK INTEGER, TAG_PK INTEGER);
CREATE TABLE NEMOCARDSTATS (PK INTEGER PRIMARY KEY AUTOINCREMENT, CARD_PK INTEGER, NUMBERTIMESSHOWN INTEGER, MOSTRECENTDATESHOWN INTEGER, DATEINTRODUCED INTEGER);
CREATE TABLE TARGETLIST (PK INTEGER PRIMARY KEY, DISPLAYORDER INTEGER, NAME TEXT);
CREATE TABLE NEMOCARD_X_TARGETLIST (CARD_PK INTEGER, TARGETLIST_PK INTEGER, DISPLAYORDER INTEGER);
CREATE TABLE UPGRADEPACKITEM (TAG_PK INTEGER,
 TRANSLATIONENGLISH TEXT, TRANSLATIONSPANISH TEXT, TRANSLATIONPORTUGUESE TEXT, TRANSLATIONITALIAN TEXT, TRANSLATIONFRENCH TEXT, TRANSLATIONGERMAN TEXT, TRANSLATIONRUSSIAN TEXT,
 TRANSLATIONINDONESIAN TEXT, TRANSLATIONTHAI TEXT, TRANSLATIONCHINESESIMPLIFIED TEXT, TRANSLATIONCHINESETRADITIONAL TEXT, TRANSLATIONKOREAN TEXT, TRANSLATIONJAPANESE TEXT);
INSERT INTO TARGETLIST VALUES (1, 0, 'Target List');
INSERT INTO NEMOPACK VALUES (1, 'THAI_FREE'), (2, 'THAI_FULL');
INSERT INTO NEMOCARDTAG (PK, TAGENGLISH) VALUES (1, 'If You Only Learn 10 Things'), (2, 'If You Only Learn 50 Things'), (3, 'Hello and Goodbye'),
 (4, 'Understand Me'), (5, 'Essential Phrases'), (6, 'Essential Words'), (7, 'Basic Questions'), (8, 'Directions'), (9, 'Time and Date'),
 (10, 'Numbers and Units'), (11, 'Conversation Starters'), (12, 'Food'), (13, 'Shopping'), (14, 'Money'), (15, 'Hotel'), (16, 'Travel'),
 (17, 'For Fun'), (18, 'People'), (19, 'Places'), (20, 'Body Bits'), (21, 'Clothes'), (22, 'Tech and Communication'), (23, 'Compliments'),
 (24, 'Love and Kisses'), (25, 'Problems'), (26, 'Colors'), (27, 'Weather'), (28, 'The World'), (29, 'You, Me, and Ours'), (30, 'Describe It!'),
 (31, 'Sentence Patterns'), (32, 'Sentence Building Blocks'), (33, 'Useful Verbs'), (34, 'Handy Nouns'), (35, 'If You Only Learn 100 Things');
UPDATE NEMOCARDTAG SET TAGID = PK, ISVISIBLE = (PK <> 35), ISACTIVE = (PK <= 7), DISPLAYORDER = PK, UPSELLDECKORDER = (CASE WHEN PK > 7 THEN PK - 8 ELSE -1 END);
INSERT INTO NEMOCARD (PK, CARDID, PACK_PK, DISPLAYORDER, LEXICALINFO, TARGET, ROMAN, ROMAN2, TRANSLATIONENGLISH) VALUES
 (1, 'M0010', 1, 1, 'm', 'สวัสดี ครับ', 'sà-wàt-dii khráp', 'sawatdi khrap', 'Hello'),
 (2, 'M0011', 1, 2, 'm', 'ขอบคุณ ครับ', 'khàawp-khun khráp', 'khopkhun khrap', 'Thank you'),
 (3, 'M0012', 1, 3, NULL, 'ใช่', 'châi', 'chai', 'Yes'),
 (4, 'M0013', 1, 4, NULL, 'ไม่ ใช่', 'mâi châi', 'mai chai', 'No'),
 (5, 'M1530', 1, 5, NULL, 'สาม', 'sǎam', 'sam', 'Three'),
 (6, 'M0043', 1, 6, NULL, 'หนึ่ง', 'nʉ̀ng', 'nueng', 'One'),
 (7, 'M1536', 1, 7, NULL, 'สอง', 'sǎawng', 'song', 'Two'),
 (8, 'M0014', 1, 8, NULL, 'ลา ก่อน', 'laa gàawn', 'la kon', 'Goodbye'),
 (9, 'M0015', 1, 9, NULL, 'แล้ว พบ กัน ใหม่', 'láew phóp gan mài', 'laeo phop kan mai', 'See you again'),
 (10, 'M0016', 1, 10, 'f', 'สวัสดี ค่ะ', 'sà-wàt-dii khâ', 'sawatdi kha', 'Hello'),
 (11, 'M0017', 1, 11, NULL, 'ไม่ เข้าใจ', 'mâi khâo-jai', 'mai khao chai', 'I don''t understand'),
 (12, 'M0018', 1, 12, NULL, 'พูด ภาษา อังกฤษ ได้ ไหม', 'phûut phaa-sǎa ang-grìt dâai mǎi', 'phut phasa angkrit dai mai', 'Do you speak English?'),
 (13, 'M0019', 1, 13, NULL, 'พูด ช้า ๆ หน่อย', 'phûut cháa cháa nàwy', 'phut cha cha noi', 'Please speak slowly'),
 (14, 'M0020', 1, 14, NULL, 'ขอ โทษ', 'khǎaw-thôot', 'kho thot', 'Excuse me / Sorry'),
 (15, 'M0021', 1, 15, NULL, 'ไม่ เป็น ไร', 'mâi bpen rai', 'mai pen rai', 'Never mind'),
 (16, 'M0022', 1, 16, NULL, 'น้ำ', 'náam', 'nam', 'Water'),
 (17, 'M0023', 1, 17, NULL, 'ห้องน้ำ', 'hâawng-náam', 'hong nam', 'Toilet'),
 (18, 'M0024', 1, 18, NULL, 'เท่าไร', 'thâo-rài', 'thao rai', 'How much?'),
 (19, 'M0025', 1, 19, NULL, 'ห้องน้ำ อยู่ ที่ไหน', 'hâawng-náam yùu thîi-nǎi', 'hong nam yu thi nai', 'Where is the toilet?'),
 (20, 'M0026', 1, 20, NULL, 'นี่ คือ อะไร', 'nîi khʉʉ à-rai', 'ni khue arai', 'What is this?'),
 (21, 'M0027', 2, 21, NULL, 'เลี้ยว ซ้าย', 'líao sáai', 'liao sai', 'Turn left'),
 (22, 'M0028', 2, 22, NULL, 'เลี้ยว ขวา', 'líao khwǎa', 'liao khwa', 'Turn right'),
 (23, 'M0029', 2, 23, NULL, 'ตรง ไป', 'dtrong bpai', 'trong pai', 'Go straight'),
 (24, 'M2147', 2, 24, NULL, 'ห้า', 'hâa', 'ha', 'Five'),
 (25, 'M2514', 2, 25, NULL, 'สี่', 'sìi', 'si', 'Four'),
 (26, 'M0030', 2, 26, NULL, 'อร่อย', 'à-ròi', 'aroi', 'Delicious'),
 (27, 'M0031', 2, 27, NULL, 'ไม่ เผ็ด', 'mâi phèt', 'mai phet', 'Not spicy'),
 (28, 'M0032', 2, 28, NULL, 'หัว', 'hǔa', 'hua', 'Head');
INSERT INTO NEMOCARD_X_NEMOCARDTAG VALUES (1, 1), (2, 1), (3, 1), (4, 1), (11, 1), (14, 1),
 (3, 2), (4, 2), (5, 2), (6, 2), (7, 2), (18, 2), (1, 3), (8, 3), (9, 3), (10, 3), (11, 4), (12, 4), (13, 4),
 (2, 5), (14, 5), (15, 5), (16, 6), (17, 6), (18, 7), (19, 7), (20, 7), (21, 8), (22, 8), (23, 8),
 (5, 10), (6, 10), (7, 10), (24, 10), (25, 10), (26, 12), (27, 12), (28, 20);
INSERT INTO UPGRADEPACKITEM (TAG_PK, TRANSLATIONENGLISH) VALUES (8, 'Go straight'), (8, 'Turn left'), (8, 'Turn right'),
 (9, 'Today'), (9, 'Tomorrow'), (9, 'What time is it?'), (10, 'Five'), (10, 'Four'), (10, 'One hundred'),
 (11, 'What is your name?'), (11, 'Where are you from?'), (11, 'Nice to meet you'), (12, 'Delicious'), (12, 'Not spicy'), (12, 'The bill, please'),
 (13, 'Too expensive'), (13, 'Can I try it on?'), (13, 'Do you have a smaller size?'), (14, 'Cash'), (14, 'Change'), (14, 'Credit card'),
 (15, 'Room'), (15, 'Key'), (15, 'Air conditioning'), (16, 'Airport'), (16, 'Bus'), (16, 'Train station'),
 (17, 'Beach'), (17, 'Let us go!'), (17, 'Party'), (18, 'Friend'), (18, 'Family'), (18, 'Child'),
 (19, 'Market'), (19, 'Hospital'), (19, 'Temple'), (20, 'Head'), (20, 'Hand'), (20, 'Stomach'),
 (21, 'Shirt'), (21, 'Shoes'), (21, 'Hat'), (22, 'Phone'), (22, 'Internet'), (22, 'Charger'),
 (23, 'Beautiful'), (23, 'Handsome'), (23, 'Very good'), (24, 'I love you'), (24, 'I miss you'), (24, 'Sweetheart'),
 (25, 'Help!'), (25, 'I am lost'), (25, 'Call the police'), (26, 'Red'), (26, 'Blue'), (26, 'Green'),
 (27, 'Hot'), (27, 'Rain'), (27, 'Cold'), (28, 'Country'), (28, 'Sea'), (28, 'Mountain'),
 (29, 'I'), (29, 'You'), (29, 'We'), (30, 'Big'), (30, 'Small'), (30, 'New'),
 (31, 'I want ...'), (31, 'Do you have ...?'), (31, 'Can I ...?'), (32, 'And'), (32, 'But'), (32, 'Because'),
 (33, 'To eat'), (33, 'To go'), (33, 'To sleep'), (34, 'House'), (34, 'Car'), (34, 'Book'),
 (35, 'Hello'), (35, 'Thank you'), (35, 'How much?');
