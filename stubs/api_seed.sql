-- Seed data of the stand-in API server (stubs/api_server.py), loaded into SQLite in memory at start.
-- Dates are relative to today, so the current month always has orders and payments.
CREATE TABLE users (username TEXT PRIMARY KEY, password TEXT, name TEXT, mob TEXT, mailadres TEXT,
                    userlevel TEXT, brncd TEXT);
CREATE TABLE menu (lvl TEXT, sl TEXT, title TEXT, ord INTEGER);
CREATE TABLE distributors (sl INTEGER PRIMARY KEY, nm TEXT, unm TEXT);
CREATE TABLE customers (sl INTEGER PRIMARY KEY, nm TEXT, mob TEXT UNIQUE, dsl INTEGER, snm TEXT, eby TEXT);
CREATE TABLE orders (blno TEXT PRIMARY KEY, dt TEXT, dsl INTEGER, rsl INTEGER, inv TEXT, stat TEXT, unm TEXT);
CREATE TABLE order_lines (blno TEXT, cat TEXT, scat TEXT, pnm TEXT, qty TEXT);
CREATE TABLE payments (sl INTEGER PRIMARY KEY, brncd TEXT, dt TEXT, dsl INTEGER, csl INTEGER, amnt INTEGER,
                       nrtn TEXT, stat TEXT, snm TEXT, eby TEXT, unm TEXT);

INSERT INTO users VALUES ('sales1', 'pass123', 'Ravi Kumar', '9800000001', 'ravi@example.com', '2', 'KOL');
INSERT INTO users VALUES ('manager1', 'pass456', 'Anita Das', '9800000002', 'anita@example.com', '3', 'HWH');

INSERT INTO menu VALUES ('2', '2', 'Place Order', 1), ('2', '3', 'New Payment', 2), ('2', '5', 'My Orders', 3),
    ('2', '7', 'Payment History', 4), ('2', '6', 'Stock View', 5), ('2', '8', 'Visit', 6),
    ('2', '11', 'Rate Chart', 7), ('2', '17', 'Attendance', 8), ('2', '16', 'Attendance Report', 9),
    ('2', '18', 'Branch Location Update', 10), ('2', '19', 'Add New Distributor', 11),
    ('2', '20', 'Retail Location Update', 12);
INSERT INTO menu VALUES ('3', '1', 'Purchase', 1), ('3', '5', 'My Orders', 2), ('3', '15', 'Reports', 3);

INSERT INTO distributors VALUES (1, 'Sharma Traders', 'sales1'), (2, 'Gupta Agencies', 'sales1'),
    (3, 'Bose Distributors', 'manager1');

INSERT INTO customers VALUES (1, 'Mitra Stores', '9100000001', 1, 'sales1', 'sales1'),
    (2, 'Sen Mart', '9100000002', 1, 'sales1', 'sales1'),
    (3, 'Roy Electronics', '9100000003', 2, 'sales1', 'sales1'),
    (4, 'Paul Retail', '9100000004', 3, 'manager1', 'manager1');

INSERT INTO orders VALUES ('ORD-1001', date('now', 'start of month'), 1, 1, '12500', 'Delivered', 'sales1'),
    ('ORD-1002', date('now'), 1, 2, '8400', 'Pending', 'sales1'),
    ('ORD-1003', date('now'), 2, 3, '15200', 'Pending', 'sales1'),
    ('ORD-0990', date('now', 'start of month', '-1 month', '+9 days'), 1, 1, '6100', 'Delivered', 'sales1'),
    ('ORD-2001', date('now'), 3, 4, '9900', 'Pending', 'manager1');

INSERT INTO order_lines VALUES ('ORD-1001', 'Philips', 'LED Bulb', '9W Cool Day', '50'),
    ('ORD-1001', 'Havells', 'Fan', 'Ceiling 1200mm', '5'),
    ('ORD-1002', 'Syska', 'Tube Light', '20W Batten', '30'),
    ('ORD-1003', 'Bajaj', 'Iron', 'Dry 1000W', '12'),
    ('ORD-0990', 'Philips', 'LED Bulb', '12W Warm', '40'),
    ('ORD-2001', 'Usha', 'Fan', 'Table 400mm', '8');

INSERT INTO payments VALUES (1, 'KOL', date('now', 'start of month'), 1, 1, 5000, 'Cheque', 'Approved', 'sales1', 'sales1', 'sales1'),
    (2, 'KOL', date('now'), 2, 3, 7000, 'Cash', 'Pending', 'sales1', 'sales1', 'sales1'),
    (3, 'KOL', date('now', 'start of month', '-1 month', '+9 days'), 1, 2, 3000, 'Cash', 'Approved', 'sales1', 'sales1', 'sales1'),
    (4, 'HWH', date('now'), 3, 4, 4500, 'Cash', 'Pending', 'manager1', 'manager1', 'manager1');
