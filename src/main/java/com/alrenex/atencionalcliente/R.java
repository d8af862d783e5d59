package com.alrenex.atencionalcliente;

public final class R {

    private R() {}

    public static final class array {
        private array() {}

        public static int actividades_laborales = 0x7f030000;
    }

    public static final class color {
        private color() {}

        public static int black = 0x7f060021;
        public static int white = 0x7f0603cb;
    }

    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 0x7f070051;
        public static int activity_vertical_margin = 0x7f070052;
        public static int fab_margin = 0x7f070095;
        public static int nav_header_height = 0x7f070451;
        public static int nav_header_vertical_spacing = 0x7f070452;
    }

    public static final class drawable {
        private drawable() {}

        public static int background_cerrar = 0x7f080079;
        public static int background_foto = 0x7f08007a;
        public static int background_internet = 0x7f08007b;
        public static int background_menu = 0x7f08007c;
        public static int background_misdatos = 0x7f08007d;
        public static int baseline_card_giftcard_fragment = 0x7f08007e;
        public static int bienvenidoapp = 0x7f08007f;
        public static int borde_redondeado = 0x7f080080;
        public static int buscar = 0x7f080089;
        public static int cerrar = 0x7f08008a;
        public static int cerrar_a = 0x7f08008b;
        public static int cerrara = 0x7f08008c;
        public static int cooked_egg = 0x7f0800a0;
        public static int egg_icon = 0x7f0800a6;
        public static int face = 0x7f0800a7;
        public static int fondo_spinner = 0x7f0800a8;
        public static int foto = 0x7f0800a9;
        public static int ic_actividades = 0x7f0800ac;
        public static int ic_addcliente = 0x7f0800ad;
        public static int ic_autorizacion_hoy = 0x7f0800af;
        public static int ic_calculadora = 0x7f0800b0;
        public static int ic_catalogo = 0x7f0800b7;
        public static int ic_catalogofotos = 0x7f0800b8;
        public static int ic_close = 0x7f0800bb;
        public static int ic_comercios = 0x7f0800bc;
        public static int ic_compras_pendientes = 0x7f0800bd;
        public static int ic_dados = 0x7f0800be;
        public static int ic_documentos = 0x7f0800bf;
        public static int ic_entrada = 0x7f0800c0;
        public static int ic_estrellitas = 0x7f0800c1;
        public static int ic_favorite_true = 0x7f0800c4;
        public static int ic_giftcard_24 = 0x7f0800c5;
        public static int ic_home = 0x7f0800c6;
        public static int ic_impresora = 0x7f0800c7;
        public static int ic_launcher_background = 0x7f0800c9;
        public static int ic_launcher_foreground = 0x7f0800ca;
        public static int ic_llave = 0x7f0800cb;
        public static int ic_mensajes = 0x7f0800cf;
        public static int ic_menu_camera = 0x7f0800d0;
        public static int ic_menu_gallery = 0x7f0800d1;
        public static int ic_menu_slideshow = 0x7f0800d2;
        public static int ic_menuadicional = 0x7f0800d3;
        public static int ic_misdatos = 0x7f0800d4;
        public static int ic_notification = 0x7f0800da;
        public static int ic_otras_opciones = 0x7f0800db;
        public static int ic_person = 0x7f0800dc;
        public static int ic_qrcode = 0x7f0800dd;
        public static int ic_sa_background = 0x7f0800de;
        public static int ic_sa_foreground = 0x7f0800df;
        public static int ic_salida = 0x7f0800e0;
        public static int ic_stat_ic_notification = 0x7f0800e2;
        public static int ic_tarjetapremierlogo = 0x7f0800e3;
        public static int ic_tplogo = 0x7f0800e4;
        public static int ic_ubicacion = 0x7f0800e5;
        public static int ic_vercatalogo = 0x7f0800e6;
        public static int ic_verclientes = 0x7f0800e7;
        public static int ic_verpedidos = 0x7f0800e8;
        public static int img = 0x7f0800e9;
        public static int internet = 0x7f0800ea;
        public static int inventario = 0x7f0800eb;
        public static int menu = 0x7f08013c;
        public static int menu_a = 0x7f08013d;
        public static int menua = 0x7f08013e;
        public static int misdatos = 0x7f08013f;
        public static int misdatos_a = 0x7f080140;
        public static int misdatosa = 0x7f080141;
        public static int producto_0 = 0x7f080176;
        public static int productosinfoto = 0x7f080177;
        public static int side_nav_bar = 0x7f080178;
        public static int sinfoto = 0x7f080179;
        public static int alrenex = 0x7f08017a;
        public static int sistarglogo = 0x7f08017b;
    }

    public static final class id {
        private id() {}

        public static int btPrestamo = 0x7f09006d;
        public static int btcaja = 0x7f09006e;
        public static int btcomercio = 0x7f09006f;
        public static int btconsulta = 0x7f090070;
        public static int btnGuardar = 0x7f090071;
        public static int btnIngresar = 0x7f090072;
        public static int btnMostrar = 0x7f090073;
        public static int btotrodni = 0x7f090074;
        public static int editEmpresa = 0x7f0900c0;
        public static int editModo = 0x7f0900c1;
        public static int editSucursal = 0x7f0900c2;
        public static int editTarjeta = 0x7f0900c3;
        public static int imageView = 0x7f0900fb;
        public static int main = 0x7f090113;
        public static int seleccione = 0x7f0901b3;
        public static int tecla0 = 0x7f0901ee;
        public static int tecla1 = 0x7f0901ef;
        public static int tecla2 = 0x7f0901f0;
        public static int tecla3 = 0x7f0901f1;
        public static int tecla4 = 0x7f0901f2;
        public static int tecla5 = 0x7f0901f3;
        public static int tecla6 = 0x7f0901f4;
        public static int tecla7 = 0x7f0901f5;
        public static int tecla8 = 0x7f0901f6;
        public static int tecla9 = 0x7f0901f7;
        public static int teclaBorrar = 0x7f0901f8;
        public static int teclaContinuar = 0x7f0901f9;
        public static int teclaMas = 0x7f0901fa;
        public static int teclaMenos = 0x7f0901fb;
        public static int teclaReiniciar = 0x7f0901fc;
        public static int teclaX = 0x7f0901fd;
        public static int teclado = 0x7f0901fe;
        public static int textMaximo = 0x7f090205;
        public static int textView2 = 0x7f090206;
        public static int textView3 = 0x7f090207;
        public static int textView4 = 0x7f090208;
        public static int tvDesarrollador = 0x7f090226;
        public static int tvModo = 0x7f090227;
        public static int tvResult = 0x7f090228;
        public static int tvTemp = 0x7f090229;
        public static int tvTitulo = 0x7f09022a;
        public static int tvdni = 0x7f09022b;
        public static int tvnombre = 0x7f09022c;
    }

    public static final class layout {
        private layout() {}

        public static int activity_login = 0x7f0c001c;
        public static int activity_main = 0x7f0c001d;
        public static int activity_opciones = 0x7f0c001e;
        public static int activity_registrar = 0x7f0c001f;
        public static int botones_nros_layout = 0x7f0c0020;
        public static int activity_opciones2 = 0x7f0c0021;
        public static int activity_plan_prestamo = 0x7f0c0022;
        public static int activity_prestamo_seguridad = 0x7f0c0023;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;
    }

    public static final class raw {
        private raw() {}

        public static int botonclick = 0x7f100000;
        public static int scanner = 0x7f100003;
    }

    public static final class string {
        private string() {}

        public static int CodigoComercio = 0x7f110000;
        public static int Password = 0x7f110001;
        public static int action_settings = 0x7f11001d;
        public static int action_sign_in = 0x7f11001e;
        public static int action_sign_in_short = 0x7f11001f;
        public static int app_name = 0x7f110021;
        public static int breakfast_notification_channel_description = 0x7f11002e;
        public static int breakfast_notification_channel_id = 0x7f11002f;
        public static int breakfast_notification_channel_name = 0x7f110030;
        public static int egg_notification_channel_id = 0x7f11004e;
        public static int egg_notification_channel_name = 0x7f11004f;
        public static int egg_prompt = 0x7f110050;
        public static int eggs_ready = 0x7f110051;
        public static int fcm_message = 0x7f110057;
        public static int gcm_defaultSenderId = 0x7f110058;
        public static int google_api_key = 0x7f110059;
        public static int google_app_id = 0x7f11005a;
        public static int google_crash_reporting_api_key = 0x7f11005b;
        public static int google_storage_bucket = 0x7f11005c;
        public static int hello_blank_fragment = 0x7f11005d;
        public static int invalid_password = 0x7f110060;
        public static int invalid_username = 0x7f110061;
        public static int jlv_botoncerrar = 0x7f110063;
        public static int jlv_botonmisdatos = 0x7f110064;
        public static int jlv_dni = 0x7f110065;
        public static int jlv_guardar = 0x7f110066;
        public static int jlv_menu = 0x7f110067;
        public static int jlv_mostrar = 0x7f110068;
        public static int jlv_nombre = 0x7f110069;
        public static int jlv_preferencias = 0x7f11006a;
        public static int jlv_promo = 0x7f11006b;
        public static int jlv_registracion = 0x7f11006c;
        public static int jlv_registrar = 0x7f11006d;
        public static int jlv_tarjeta = 0x7f11006e;
        public static int login_failed = 0x7f11006f;
        public static int menu_gallery = 0x7f11009e;
        public static int menu_home = 0x7f11009f;
        public static int menu_slideshow = 0x7f1100a0;
        public static int message_subscribe_failed = 0x7f1100a1;
        public static int message_subscribed = 0x7f1100a2;
        public static int nav_header_desc = 0x7f1100eb;
        public static int nav_header_subtitle = 0x7f1100ec;
        public static int nav_header_title = 0x7f1100ed;
        public static int navigation_drawer_close = 0x7f1100f0;
        public static int navigation_drawer_open = 0x7f1100f1;
        public static int notification_add_to_cart_button = 0x7f1100f2;
        public static int notification_text = 0x7f1100f3;
        public static int notification_title = 0x7f1100f4;
        public static int notifications_promotions_channel_description = 0x7f1100f5;
        public static int notifications_promotions_channel_id = 0x7f1100f6;
        public static int notifications_promotions_channel_name = 0x7f1100f7;
        public static int project_id = 0x7f1100fd;
        public static int prompt_email = 0x7f1100fe;
        public static int prompt_password = 0x7f1100ff;
        public static int razonsocial = 0x7f110100;
        public static int snooze = 0x7f110107;
        public static int timer_off = 0x7f110109;
        public static int timer_on = 0x7f11010a;
        public static int timer_running = 0x7f11010b;
        public static int title_activity_login = 0x7f11010c;
        public static int titulo_cuotas = 0x7f11010d;
        public static int welcome = 0x7f11010e;
    }

    public static final class style {
        private style() {}

        public static int Base_Theme_Atencionalcliente = 0x7f120058;
        public static int Theme_Atencionalcliente = 0x7f1202a8;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 0x7f140000;
        public static int data_extraction_rules = 0x7f140001;
        public static int network_security_config = 0x7f140007;
    }
}
